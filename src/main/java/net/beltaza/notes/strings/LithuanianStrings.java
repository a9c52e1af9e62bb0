package net.beltaza.notes.strings;

/**
 * Only the consent, data-deletion and button texts are set here; every other field keeps its
 * Localizer.Strings value. The class is package-private, so only code in this package can refer to it.
 */
class LithuanianStrings extends Localizer.Strings {
    protected LithuanianStrings() {
        dataLabel = "Duomenys";
        adPersonalizationLabel = "Reklamų asmeninimas";
        adPersonalizationDescription = "Tegu rodoma reklama būna jums aktualesnė.";
        deleteDataLabel = "Ištrinti duomenis ir turinį";
        deleteDataDescription = "Pašalinti visus duomenis ir turinį iš šios programos. Atkreipkite dėmesį, kad šitaip nustatysite programėlę iš naujo ir ištrinsite visus duomenis.";
        customizeAdPersonalizationQuestion = "Ar pritaikyti reklamų asmeninimą?";
        customizeAdPersonalizationDescription = "Tęsdami galite nustatyti asmeninių reklamų pasirinkimus.";
        deleteDataWarning = "Ar tikrai? Jei tęsite, visi duomenys ir turinys bus ištrinti. Daugiau negalėsime jums teikti savo paslaugų ir norėdami toliau naudotis šia programėle, turėsite patvirtinti.";
        deleteButtonLabel = "IŠTRINTI";
        cancelLabel = "ATŠAUKTI";
        preparingAppMessage = "Programėlė rengiama...";
        preparingConditionsMessage = "Sąlygos rengiamos...";
        thankYouDownloadMessage = "Dėkojame, kad parsisiuntėte šią programėlę.";
        acceptTermsIntro = "Kad programėlė veiktų, patvirtinkite tolesnes sąlygas";
        noDataCollectionNote = "Ši programėlė nenaudos ir nerinks jokių duomenų, kuriuos būtų galima kaip nors panaudoti jūsų identifikavimui.";
        euRegulationsMessage = "Dėl naujųjų ES reglamentų, atnaujinome savo sąlygas.";
        reviewAcceptMessage = "Peržiūrėkite ir patvirtinkite, kad galėtumėte toliau naudoti šią programėlę.";
        acceptTermsRequiredMessage = "Kad ši programėlė veiktų, patvirtinkite sąlygas.";
        tryAgainLabel = "Pabandykite dar kartą";
        denyLabel = "Atmesti";
        continueButtonLabel = "TĘSTI";
        acceptLabel = "patvirtinkite";
        // This line must stay below acceptLabel. It copies the reference held at that point, so
        // moving it up would copy the Localizer.Strings value instead of "patvirtinkite".
        acceptLabelCopy = acceptLabel;
    }
}
