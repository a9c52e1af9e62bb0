/*
 * Supplies Croatian text for the shared string set by overwriting inherited English defaults in
 * its constructor. Any field it does not assign stays English. Localizer creates one instance
 * under the "hr" key when it is first loaded, and returns it for devices whose default language is
 * hr.
 */
package net.beltaza.notes.strings;

class CroatianStrings extends Localizer.Strings {

    protected CroatianStrings() {
        // These assignments run after the field initializers of Strings, so each one replaces the
        // English value already in place.
        dataLabel = "Podaci";
        adPersonalizationLabel = "Personalizacija reklama";
        adPersonalizationDescription = "Omogućava prikaz reklama koje su vama najzanimljivije.";
        deleteDataLabel = "Izbrišite svoje podatke i sadržaj";
        deleteDataDescription = "Uklonite sve svoje podatke i sadržaj iz ove aplikacije. Imajte na umu kako će to ponovno pokrenuti aplikaciju i obrisati sve podatke.";
        customizeAdPersonalizationQuestion = "Prilagoditi personalizaciju reklama?";
        customizeAdPersonalizationDescription = "U nastavku možete prilagoditi poželjne postavke za personalizirane reklame.";
        deleteDataWarning = "Jeste li sigurni? Ako nastavite svi podaci i sadržaj bit će izbrisani. Više vam nećemo moći pružati naše usluge, kako biste nastavili koristiti aplikaciju morat ćete je uključiti.";
        deleteButtonLabel = "IZBRIŠI";
        cancelLabel = "ODUSTANI";
        preparingAppMessage = "Priprema aplikacije...";
        preparingConditionsMessage = "Priprema uvjeta...";
        thankYouDownloadMessage = "Hvala vam što ste preuzeli ovu aplikaciju.";
        acceptTermsIntro = "Kako bi to radilo prihvatite sljedeće odredbe i uvjete.";
        noDataCollectionNote = "Ova aplikacija neće koristiti niti sakupljati podatke koji bi se na bilo koji način mogli koristiti za identifikaciju.";
        euRegulationsMessage = "Zbog novih propisa EU, ažurirali smo naše uvjete.";
        reviewAcceptMessage = "Pregledajte i prihvatite za nastavak korištenja ove aplikacije.";
        acceptTermsRequiredMessage = "Prihvatite uvjete i odredbe kako bi aplikacija radila.";
        tryAgainLabel = "Pokušaj ponovno";
        denyLabel = "Odbij";
        continueButtonLabel = "NASTAVI";
        acceptLabel = "prihvatite";
        // acceptLabelCopy was set from the English acceptLabel during field initialization and
        // does not follow later changes, so it must be reassigned after acceptLabel to hold the
        // Croatian word too.
        acceptLabelCopy = acceptLabel;
    }
}
