package net.beltaza.notes.strings;

/**
 * Latvian text for the consent, data-deletion and button fields only. Every field not assigned
 * here keeps its Localizer.Strings value. The class is package-private and visible only inside this
 * package.
 */
class LatvianStrings extends Localizer.Strings {
    protected LatvianStrings() {
        dataLabel = "Dati";
        adPersonalizationLabel = "Reklāmas personalizēšana";
        adPersonalizationDescription = "Padariet redzamās reklāmas sev atbilstošākas.";
        deleteDataLabel = "Dzēst savus datus un saturu";
        deleteDataDescription = "Izņemt savus datus un saturu no šīs lietotnes. Ņemiet vērā, ka  lietotne tiks atiestatīta un visi dati tiks dzēsti.";
        customizeAdPersonalizationQuestion = "Pielāgot reklāmu personalizāciju?";
        customizeAdPersonalizationDescription = "Turpinot, jūs varat pielāgot savas preferences personalizētām reklāmām.";
        deleteDataWarning = "Vai esat pārliecināts? Ja turpināsiet, visi dati un saturs tiks dzēsts. Mēs vairs nevarēsim nodrošināt jums mūsu pakalpojumus. Lai jūs varētu turpināt izmantot lietotni, jums ir jāizsaka piekrišana.";
        deleteButtonLabel = "DZĒST";
        cancelLabel = "ATCELT";
        preparingAppMessage = "Tiek sagatavota lietotne….";
        preparingConditionsMessage = "Tiek sagatavoti noteikumi...";
        thankYouDownloadMessage = "Pateicamies par lietotnes lejupielādi.";
        acceptTermsIntro = "Lai lietotne darbotos, lūdzu, piekrītiet sekojošiem noteikumiem un nosacījumiem.";
        noDataCollectionNote = "Šī lietotne neizmantos vai neievāks nekādus datus, kas jebkādā veidā varētu tikt izmantoti jūs identificēšanai.";
        euRegulationsMessage = "Mēs ieviesām izmaiņas noteikumos saskaņā ar jauno ES likumdošanu.";
        reviewAcceptMessage = "Lūdzu, pārskatiet un piekrītiet, lai turpinātu lietot šo lietotni.";
        acceptTermsRequiredMessage = "Lai šī lietotne darbotos, lūdzu, piekrītiet noteikumiem un nosacījumiem.";
        tryAgainLabel = "Mēģināt vēlreiz";
        denyLabel = "Atteikties";
        continueButtonLabel = "TURPINĀT";
        acceptLabel = "piekrītiet";
        // This line must follow the acceptLabel assignment. It copies the reference held at that
        // moment, so placed earlier it would keep the Localizer.Strings value instead of "piekrītiet".
        acceptLabelCopy = acceptLabel;
    }
}
