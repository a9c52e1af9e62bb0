/*
 * Supplies the Dutch text for the shared string fields declared in Localizer.Strings. All of the
 * work happens in the constructor, which overwrites inherited fields one by one with Dutch
 * literals. Any field it does not assign keeps the value that Localizer.Strings gives it. Several
 * values carry placeholder tokens such as #APP_NAME, %s, xxx or ###. This class leaves those
 * tokens in the text and does no substitution itself, so each one reaches the reader of the field
 * unchanged.
 */
package net.beltaza.notes.strings;

/**
 * The Dutch set of the shared string fields. Any field not assigned in the constructor keeps
 * whatever value Localizer.Strings gives it.
 */
public class DutchStrings extends Localizer.Strings {

    /**
     * Because the constructor is protected, only code in this package or a subclass can create the
     * object. The superclass constructor runs first, so every assignment below overrides a value
     * that is already set. The statements run top to bottom. That order matters only where one
     * field is read to set another, as acceptLabelCopy does further down.
     */
    protected DutchStrings()
    {
        // Each statement replaces the inherited value of one field. Any field left out of this
        // list keeps the value from the superclass, so a gap here does not leave the field null
        // unless the superclass leaves it null.
        remindersNotificationToggle = "Herinneringen weergeven in notificaties";
        // The straight single quotes around the setting name need no escaping inside a Java string
        // literal. The three instructions that follow use the same sentence with a different
        // setting name in quotes.
        autostartInstruction = "Nog één ding! Scrol omlaag naar deze app en schakel 'Automatisch starten' in de instellingen in om de app perfect te laten werken.";
        startupAppsInstruction = "Nog één ding! Scrol omlaag naar deze app en schakel 'Apps bij opstarten' in de instellingen in om de app perfect te laten werken.";
        autoLaunchInstruction = "Nog één ding! Scrol omlaag naar deze app en schakel 'Automatisch openen' in de instellingen in om de app perfect te laten werken.";
        // Unlike the three lines above, this one quotes the setting name with typographic double
        // quotes. Those characters are ordinary text in the literal and do not end it.
        protectedAppsInstruction = "Nog één ding! Voeg deze app aan “Beschermde apps” toe via de instellingen zodat de app perfect draait.";
        // The #APP_NAME token is kept literally, both here and in the setup and settings messages
        // below. Nothing in this class replaces it.
        getMostOutOfTitle = "Profiteer optimaal van #APP_NAME";
        setupCompletionDescription = "Als je de installatie voltooit, kan #APP_NAME oproepen identificeren en je beschermen tegen telefonische spam.";
        setupIncompleteWarning = "Als je de installatie niet voltooit, kan #APP_NAME je niet helpen met het identificeren van spambellers.";
        completeSetupButton = "Voltooi installatie";
        setupRequiredMessage = "#APP_NAME kan geen oproepen identificeren en je niet beschermen tegen spambellers als je de installatie van de app niet voltooit.";
        activateButton = "Activeren";
        settingsRequiredMessage = "#APP_NAME kan geen oproepen identificeren en je niet beschermen tegen spambellers als je de instellingen niet inschakelt.";
        settingsEnablingDescription = "Als je de instellingen inschakelt, kan #APP_NAME oproepen identificeren en je beschermen tegen telefonische spam.";
        settingsDisabledWarning = "Als je de instellingen niet inschakelt, kan #APP_NAME geen spambellers identificeren.";
        // These titles are stored already in capitals, and nothing here changes their case. Any
        // change of wording should keep the capitals if the other upper-case titles are to match.
        seeWhoIsCallingTitle = "ZIE WIE ER BELT";
        spamIdentifyPromise = "Wees niet bang! We zullen spamoproepen onderscheppen!";
        whoIsCallingTitle = "WIE BELT ER";
        freeCallerFactsDescription = "Krijg meteen gratis informatie over wie je belt, ook als de beller niet in je contactpersonen staat.";
        callLogPermissionDescription = "Door toestemming te geven, krijgt de app toegang tot het Oproeplogboek van je telefoon om nummers te identificeren.";
        callLogPermissionLabel = "Oproeplogboek";
        beMoreInformedTitle = "WEES BETER GEÏNFORMEERD";
        callInformationDescription = "Bekijk gemakkelijk informatie over oproepen naar je contactpersonen. Je kunt ook o.a. statistieken bekijken.";
        betterServiceTitle = "WIL JE EEN BETERE SERVICE?";
        locationQuestion = "Mogen we je locatie zien?";
        thankYouTitle = "DANKJEWEL!";
        proceedButton = "Doorgaan";
        gotItButton = "Oké, ik snap het";
        goodMorningGreeting = "Goedemorgen";
        goodAfternoonGreeting = "Goedemiddag";
        goodEveningGreeting = "Goedenavond";
        callBackLabel = "Terugbellen";
        quickReplyDescription = "Snel reageren, kies uit";
        addContactLabel = "Beller aan je contactpersonen toevoegen";
        sendSmsLabel = "Sms sturen";
        changeSettingsLabel = "Instellingen wijzigen";
        // XX:XX and YY:YY are literal tokens standing where the sunrise and sunset times go. They
        // stay in the stored text as written.
        sunTimesMessage = "De zon komt vandaag op om XX:XX en gaat onder om YY:YY";
        summaryLabel = "Samenvatting";
        lastCallLabel = "Laatste oproep";
        tapToCallHint = "Tik om dit nummer te bellen";
        tapToSeeMapHint = "Tik om de kaart te zien";
        tapToSendEmailHint = "Tik om e-mail te versturen";
        tapToSeeMoreHint = "Tik voor meer informatie";
        tapToReturnToCallHint = "Tik om terug te gaan naar oproep";
        editContactLabel = "Contactpersoon bewerken";
        alternativeBusinessLabel = "Andere bedrijven";
        dataLabel = "Gegevens";
        adPersonalizationLabel = "Gepersonaliseerde reclame";
        adPersonalizationDescription = "Maak de getoonde reclame relevanter voor je.";
        deleteDataLabel = "Je gegevens en inhoud verwijderen";
        deleteDataDescription = "Verwijder al je gegevens en inhoud uit deze app. Daardoor wordt de app opnieuw ingesteld en worden alle gegevens gewist.";
        customizeAdPersonalizationQuestion = "Gepersonaliseerde reclame aanpassen?";
        customizeAdPersonalizationDescription = "Door verder te gaan, kun je je voorkeuren voor gepersonaliseerde reclame aanpassen.";
        deleteDataWarning = "Weet je het zeker? Als je verder gaat, worden alle gegevens en inhoud verwijderd. We kunnen je dan niet meer onze service bieden. Als je de app daarna toch wilt blijven gebruiken, moet je je opnieuw inschrijven.";
        deleteButtonLabel = "VERWIJDEREN";
        // This literal ends with the single ellipsis character, while the later "Onderweg..." uses
        // three separate dots. The two do not compare equal as strings.
        preparingAppMessage = "App voorbereiden…";
        preparingConditionsMessage = "Voorwaarden voorbereiden…";
        thankYouDownloadMessage = "Bedankt voor het downloaden van deze app.";
        acceptTermsIntro = "Om te kunnen werken, moet je de volgende algemene voorwaarden accepteren.";
        noDataCollectionNote = "Deze app gebruikt of verzamelt geen gegevens waarmee je geïdentificeerd kunt worden.";
        euRegulationsMessage = "Vanwege nieuwe EU-regelgeving hebben we onze voorwaarden aangepast.";
        reviewAcceptMessage = "Bekijk en accepteer om deze app te blijven gebruiken.";
        acceptTermsRequiredMessage = "Deze app werkt alleen als je de algemene voorwaarden accepteert.";
        tryAgainLabel = "Opnieuw proberen";
        continueButtonLabel = "DOORGAAN";
        acceptLabel = "accepteren";
        acceptLabelCopy = "accepteer";
        // Reading acceptLabel here gives acceptLabelCopy the text "accepteren", not the literal
        // assigned on the line before. The read only works because acceptLabel was already
        // assigned above, so this line must stay below that assignment.
        acceptLabelCopy = acceptLabel;
        // The "##" token is kept in the message as written. An error code would have to be put in
        // its place by code outside this class.
        errorRetryMessage = "Fout: ## - probeer opnieuw.";
        licensesLabel = "Licenties";
        // Each of these seven statistics labels contains the token xxx and ends with a colon
        // followed by a space. Nothing follows the space within the string itself.
        callsTodayCountLabel = "Aantal gesprekken met xxx vandaag: ";
        callsWeekCountLabel = "Aantal gesprekken met xxx deze week: ";
        callsMonthCountLabel = "Aantal gesprekken met xxx deze maand: ";
        minutesTodayLabel = "Minuten gebeld met xxx vandaag: ";
        minutesWeekLabel = "Minuten gebeld met xxx deze week: ";
        minutesMonthLabel = "Minuten gebeld met xxx deze maand: ";
        minutesTotalLabel = "Minuten gebeld met xxx in totaal: ";
        // Nine weather labels follow, one per condition. They are single words with no
        // placeholders.
        clearWeatherLabel = "Helder";
        cloudyWeatherLabel = "Bewolkt";
        foggyWeatherLabel = "Mistig";
        hazyWeatherLabel = "Nevelig";
        icyWeatherLabel = "IJzel";
        rainyWeatherLabel = "Regen";
        snowyWeatherLabel = "Sneeuw";
        stormyWeatherLabel = "Storm";
        windyWeatherLabel = "Wind";
        unknownLabel = "Onbekend";
        swipeToStartMessage = "Veeg om direct aan de slag te gaan!";
        beMoreInformedHeading = "Krijg meer info";
        easyCallInfoDescription = "Bekijk makkelijk info over gesprekken met je contactpersonen. Je kunt ook statistieken en meer bekijken.";
        contactsAccessQuestion = "Mogen we toegang tot je contactpersonen?";
        // This holds the same text as proceedButton, but as a separate field it can be given a
        // different wording without affecting the other. locationAccessQuestion and
        // locationQuestion are paired the same way.
        proceedOnboardingButton = "Doorgaan";
        whoIsCallingQuestion = "Wie belt er?";
        takeNotesDescription = "Maak gemakkelijk aantekeningen na een telefoongespek, zodat je geen belangrijke details mist.";
        manageCallsQuestion = "Mogen we je gesprekken beheren?";
        inVicinityQuestion = "Wie is er in de buurt?";
        realtimeNearbyDescription = "Bekijk live of je contactpersonen in de buurt zijn.";
        // The text is identical to locationQuestion above. Setting one of the two fields leaves
        // the other unchanged.
        locationAccessQuestion = "Mogen we je locatie zien?";
        newCallerIdFeatureTitle = "Nieuwe functie: nummerherkenning";
        tryCallerIdLabel = "Ja, dit wil ik proberen";
        noThanksLabel = "Nee, bedankt";
        // Each of these templates has exactly one %s specifier. That is the form String.format
        // fills from a single argument; with more specifiers, a single argument would not be
        // enough.
        newFeatureAllowTemplate = "Met de nieuwe functie kan %s bellers voor je herkennen";
        featureIdentifiesCallsTemplate = "%s identificeert oproepen voor je";
        allowLabel = "Toestaan";
        denyLabel = "Weigeren";
        spamCallerLabel = "Spammer";
        searchResultLabel = "Zoekresultaat";
        unknownContactLabel = "Onbekende persoon";
        writeEmailLabel = "Een e-mail schrijven";
        setReminderLabel = "Een herinnering instellen";
        removeAdsLabel = "Zonder reclame";
        whatsappContactLabel = "Via WhatsApp contact opnemen";
        skypeContactLabel = "Via Skype contact opnemen";
        searchOnGoogleLabel = "Op Google zoeken";
        warnFriendsLabel = "Je vrienden waarschuwen";
        missedCallTitle = "Je hebt een telefoontje gemist";
        unansweredCallLabel = "Onbeantwoorde oproep";
        callBackQuestion = "wil je terugbellen?";
        callAgainQuestion = "wil je opnieuw bellen?";
        alternativesLabel = "Alternatieven";
        detailsLabel = "Informatie";
        sponsoredLabel = "Gesponsord";
        installLabel = "Installeren";
        endCallLabel = "OPROEP BEËINDIGEN";
        identifyContactLabel = "Contact identificeren";
        enterNameHint = "Naam invoeren";
        cancelLabel = "Annuleren";
        reminderLabel = "Herinnering";
        // The "###" token appears here and again in the spam warning SMS below. It is stored
        // literally, and this class gives it no number.
        callBackTemplate = "### terugbellen";
        avoidSpamCallsTitle = "Spamoproepen vermijden";
        // The "\n\n" escapes put a blank line between the two parts of the message. The literal
        // ends with a colon and a space, and nothing comes after them within the string.
        spamWarningSmsTemplate = "Hallo, ik wilde je laten weten dat ik spamoproepen krijg van dit nummer: ###\n\nWil je spamwaarschuwingen krijgen? Download dan deze app met nummerherkenning: ";
        contactShareSmsTemplate = "Hallo, ik wil dit contact met jou delen. Klik op de bijlage om het contact op te slaan.\n\nDownload CIA om onbekende nummers te identificeren: ";
        contactSuggestionLabel = "Voorgesteld contact";
        blockContactQuestion = "Weet u zeker dat u deze contactpersoon wilt blokkeren?";
        undoLabel = "Ongedaan maken";
        numberBlockedMessage = "Het nummer wordt geblokkeerd";
        numberUnblockedMessage = "Het nummer wordt niet meer geblokkeerd";
        reminderSetMessage = "Herinnering is ingesteld";
        pickTimeLabel = "Kies een tijdstip";
        // These durations are display text only. The numbers 5, 30 and 1 are part of the words and
        // are not stored here as values that could be computed with.
        fiveMinutesLabel = "5 minuten";
        thirtyMinutesLabel = "30 minuten";
        oneHourLabel = "1 uur";
        customTimeLabel = "Aangepaste tijd";
        cantTalkCallLaterText = "Ik kan nu niet opnemen, ik bel later terug";
        cantTalkTextMeText = "Ik kan nu niet opnemen, stuur me een sms";
        onMyWayText = "Onderweg...";
        customMessageLabel = "Aangepast bericht";
        smsLabel = "Sms";
        dragLabel = "Slepen";
        dismissLabel = "Afwijzen";
        readMoreLabel = "Lees verder";
        poorNetworkMessage = "Er zijn geen resultaten door gebrekkige netwerkdekking.";
        privateNumberLabel = "Privé nummer…";
        searchingLabel = "Zoeken…";
        callCompleteLabel = "Oproep voltooid";
        noAnswerLabel = "Geen antwoord";
        otherLabel = "Overig";
        redialLabel = "Opnieuw bellen";
        callNowLabel = "Bel nu!";
        saveLabel = "Opslaan";
        // The token "##1" in this label is stored literally, as with the other placeholder tokens
        // in this class.
        missedCallLabel = "Oproep gemist om: ##1";
        contactSavedMessage = "Contactpersoon opgeslagen";
        newContactLabel = "Nieuwe contactpersoon";
        sendLabel = "Verzenden";
        foundInLabel = "Gevonden in";
        foundInContactsLabel = "Gevonden in contactpersonen";
        reviewOptionalHint = "Schrijf een recensie (optioneel)";
        writeReviewLabel = "Schrijf een recensie";
        ratingSentMessage = "Beoordeling verzonden";
        rateCompanyLabel = "Beoordeel dit bedrijf";
        settingsWordLabel = "instellingen";
        callerIdSettingsTitle = "Instellingen voor nummerweergave";
        missedCallOptionLabel = "Gemiste oproep";
        missedCallCallerIdDescription = "Nummerweergave na een gemiste oproep met opties de contactgegevens op te slaan.";
        completedCallLabel = "Voltooide oproep";
        completedCallCallerIdDescription = "Nummerweergave nadat een oproep is voltooid met opties de contactgegevens op te slaan.";
        // This label has the same text as noAnswerLabel but is kept as its own field. The same
        // holds for settingsActionLabel and settingsWordLabel, which both read "instellingen".
        noAnswerOptionLabel = "Geen antwoord";
        unansweredCallCallerIdDescription = "Nummerweergave na een onbeantwoorde oproep met opties de contactgegevens op te slaan.";
        realtimeCallerIdTitle = "Realtime nummerweergave";
        realtimeCallerIdDescription = "Weet wie er belt, zelfs als de beller niet in uw contactpersonenlijst staat.";
        // The apostrophe in "Extra's" is plain text inside the literal and needs no escaping.
        extrasLabel = "Extra's";
        showCallerIdForContactsLabel = "Toon nummerweergave voor contactpersonen in het telefoonboek";
        realtimeCallerIdPlacementTitle = "Positie van realtime nummerweergave";
        placementLabel = "Geplaatst";
        topLabel = "Boven";
        centerLabel = "Midden";
        bottomLabel = "Onder";
        aboutLabel = "Over";
        usageAndPrivacyLinkLabel = "Lees de gebruiks- en privacyvoorwaarden";
        versionLabel = "Versie";
        currentScreenLabel = "Huidig scherm";
        changesDelayedMessage = "Wijzigingen worden over een paar minuten actief";
        pleaseNoteTitle = "Let op";
        realtimeRequiresOtherFeatureNote = "Realtime nummerweergave kan alleen worden geactiveerd als er ten minste één nummerweergaveoptie is ingeschakeld.";
        unknownCallerLabel = "Onbekende beller";
        unknownCallerCallerIdDescription = "Nummerweergave na een oproep van een nummer dat niet in je contactpersonenlijst staat, met opties de contactgegevens op te slaan.";
        reportIssueLabel = "Probleem melden";
        freeCallerIdTitle = "Gratis nummerweergave";
        // The text starts mid-sentence with the lowercase verb "beschikt". This class supplies no
        // subject, so any name meant to come before it comes from outside. The paragraphs inside
        // are separated by "\n\n" escapes.
        freeCallerIdIntro = "beschikt nu over gratis nummerweergave. Er wordt meteen getoond wie er belt, zelfs als diegene niet in uw contactpersonenlijst staat. Nummerweergave wordt na een oproep als een pop-up weergegeven en u kunt de informatie volledig naar wens aanpassen.\n\nSchakel nummerweergave via de instellingen in of uit wanneer u wilt.\n\nLees de gebruiks- en privacyvoorwaarden";
        welcomeTemplate = "Welkom bij %s";
        // The one %s specifier comes first, and the paragraphs are split with "\n\n". The whole
        // welcome text is held in this single field.
        welcomeCallerIdDescription = "%s identificeert wie er belt, zelfs als de beller niet in je contactpersonenlijst staat. Nummerweergave laat een popup zien tijdens en na gesprekken.\n\nJe kunt de schermen met de nummerweergave naar eigen wensen veranderen in de instellingen.\n\nDoor gebruik te maken van deze dienst ga je akkoord met de EULA en het Privacybeleid.\n\nVeel plezier!";
        settingsActionLabel = "instellingen";
        // Like freeCallerIdIntro, this text begins with a lowercase verb and no subject. It shares
        // that text's first paragraph but ends with a different closing paragraph about the terms
        // of use.
        freeCallerIdEulaText = "beschikt nu over gratis nummerweergave. Er wordt meteen getoond wie er belt, zelfs als diegene niet in uw contactpersonenlijst staat. Nummerweergave wordt na een oproep als een pop-up weergegeven en u kunt de informatie volledig naar wens aanpassen.\n\nDoor deze dienst te gebruiken, gaat u akkoord met de Gebruiksvoorwaarden en het Privacybeleid (inclusief informatie over cookies).\n\nAls u niet akkoord gaat, schakel Nummerherkenning dan uit in de instellingen.";
        goToAppLabel = "Ga naar de app";
        blockLabel = "Blokkeren";
        mapLabel = "PLATTEGROND";
        likeLabel = "LIKE";
        unknownContactNameLabel = "Onbekende contactpersoon";
        editPhoneInfoPrompt = "Bewerk informatie voor telefoonnummer:";
        helpIdentifyNumberPrompt = "Help anderen dit nummer te identificeren";
        helpSureButton = "Natuurlijk, ik help graag!";
        helpThanksMessage = "Bedankt voor uw hulp!";
        businessNumberLabel = "Zakelijk nummer";
        categoryLabel = "Categorie";
        businessNameLabel = "Bedrijfsnaam";
        // Although the field name suggests submitting, the stored word is the Dutch for "save",
        // written in capitals. It is therefore separate from saveLabel, which holds the same word
        // in mixed case.
        submitLabel = "OPSLAAN";
        firstNameLabel = "Voornaam";
        lastNameLabel = "Achternaam";
        streetAddressLabel = "Adres";
        zipCodeLabel = "Postcode";
        cityLabel = "Stad";
        fillOutPrefix = "Vul alle velden in.";
        hideScreenAgainLabel = "Laat dit scherm niet zien bij dit nummer";
        overlayPermissionTitle = "Toestemming voor pop-up";
        overlayPermissionMessage = "Om de gratis nummerherkenning te gebruiken, hebben we toestemming nodig voor een pop-up. Druk na de toestemming op 'terug'.";
        okayLabel = "Oké";
        permissionsExplainedTitle = "Uitleg rechten";
        permissionsNeededMessage = "Om alle functies van deze app te kunnen gebruiken, zijn de volgende rechten nodig:";
        changesSavedMessage = "Wijzigingen opgeslagen";
        useLocationForSearchLabel = "Gebruik je locatie om de zoekresultaten te verbeteren";
        permissionsRequiredMessage = "Voor nummerherkenning zijn alle toestemmingen nodig. Wil je de instellingen voor de toestemmingen wijzigen?";
        enableMoreScreensMessage = "Als je ten minste nog één nummerherkenningsscherm inschakelt, kun je eigenschap gebruiken";
        neverAskAgainLabel = "Niet meer vragen";
        callBlockingTitle = "Oproepblokkade";
        manageBlockedNumbersLabel = "Geblokkeerde nummers beheren";
        // This label ends with a colon, and blocksForYouLabel further down starts with a lowercase
        // verb. Neither forms a full sentence alone, and manageNumbersThatAppTemplate holds a
        // complete version with one %s specifier.
        manageNumbersThatLabel = "De volgende nummers beheren:";
        blocksForYouLabel = "blokkeert voor jou";
        manageNumbersThatAppTemplate = "Beheer de telefoonnummers die %s voor je blokkeert";
        blockedNumbersLabel = "Geblokkeerde nummers";
        callLogLabel = "Belgeschiedenis";
        selectCountryLabel = "Land selecteren";
        whatToBlockLabel = "Wat blokkeren?";
        howToBlockLabel = "Hoe blokkeren?";
        myBlockedNumbersLabel = "Mijn geblokkeerde nummers";
        hiddenNumbersLabel = "Geheime nummers";
        internationalNumbersLabel = "Internationale nummers";
        addManuallyLabel = "Handmatig toevoegen";
        // The word onbekend is wrapped in straight single quotes, which need no escaping inside a
        // Java string literal.
        unknownNumberCallersLabel = "Bellers die hun nummer als 'onbekend' laten weergeven";
        differentPrefixCallersLabel = "Bellers met een andere landcode dan je eigen nummer";
        myListLabel = "Mijn lijst";
        myContactsLabel = "Mijn contactpersonen";
        blockPrefixLabel = "Dit netnummer blokkeren:";
        blockPrefixDescription = "Nummers blokkeren die beginnen met:";
        enterPrefixHint = "Voer netnummer in";
        filterCountryHint = "Filter op land of nummer";
        blockNumberLabel = "Nummer blokkeren";
        enterNumberHint = "Nummer invoeren";
        searchByCountryLabel = "Op land zoeken";
        pleaseWaitMessage = "Een ogenblik...";
        blockCallsFromContactsLabel = "Oproepen van contactpersonen blokkeren";
        prefixLabel = "Netnummer";
        manualLabel = "Handmatig";
        // This is the last assignment in the constructor. Every field assigned above is set once
        // the constructor returns, except acceptLabelCopy, which is set twice and keeps the later
        // value.
        contactLabel = "Contactpersoon";
    }
}
