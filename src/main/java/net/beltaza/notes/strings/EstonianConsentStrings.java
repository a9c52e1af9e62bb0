/*
 * Sets Estonian text for the consent, ad personalization and data deletion screens by assigning
 * inherited Localizer.Strings fields in one constructor. The last field copies the one before it,
 * so the order of those two assignments matters.
 */
package net.beltaza.notes.strings;

/**
 * Package-private, so only code in the same package can name or create this class.
 */
class EstonianConsentStrings extends Localizer.Strings
{

    /**
     * Protected and without parameters. super() runs first, so any values the superclass
     * constructor sets are overwritten by the assignments below.
     */
    protected EstonianConsentStrings()
    {
        super();

        dataLabel = "Andmed";
        adPersonalizationLabel = "Reklaamide isikupärastamine";
        adPersonalizationDescription = "Muutke kuvatavad reklaamid endale sobivaks.";
        deleteDataLabel = "Andmete ja sisu kustutamine";
        deleteDataDescription = "Eemaldage kõik oma andmed ja sisu sellest rakendusest. NB! See lähtestab rakenduse ja kustutab kõik andmed.";
        customizeAdPersonalizationQuestion = "Kohandada reklaame?";
        customizeAdPersonalizationDescription = "Jätkates saate märkida oma eelistused, et teile kuvataks isikupärastatud reklaame.";
        deleteDataWarning = "Kas olete kindel? Jätkates kustutatakse kõik andmed ja sisu. Me ei saa teile enam oma teenuseid pakkuda. Rakenduse edasi kasutamiseks peate reklaamidega nõustuma.";
        deleteButtonLabel = "KUSTUTA";
        cancelLabel = "TÜHISTA";
        preparingAppMessage = "Rakenduse ettevalmistamine ...";
        preparingConditionsMessage = "Tingimuste ettevalmistamine ...";
        thankYouDownloadMessage = "Täname rakenduse allalaadimise eest.";
        acceptTermsIntro = "Rakenduse kasutamiseks nõustuge järgnevate tingimustega.";
        noDataCollectionNote = "Rakendus ei kogu andmeid, mida saab kasutada teie tuvastamiseks.";
        euRegulationsMessage = "ELi uute määruste tõttu oleme uuendanud oma tingimusi.";
        reviewAcceptMessage = "Tutvuge tingimustega ja nõustuge, et jätkata rakenduse kasutamist.";
        acceptTermsRequiredMessage = "Nõustuge tingimustega, et rakenduse edasi töötaks.";
        tryAgainLabel = "Proovi uuesti";
        denyLabel = "Keeldu";
        continueButtonLabel = "JÄTKA";
        // acceptLabel must be assigned before the next line reads it. If the two lines were
        // swapped, acceptLabelCopy would get whatever value acceptLabel held before this
        // assignment.
        acceptLabel = "nõustuge";
        // same text as acceptLabel
        acceptLabelCopy = acceptLabel;
    }
}
