/*
 * Supplies the German text for the messages, labels, hints and templates that this subclass sets
 * on Localizer.Strings, using nothing but field assignments inside one constructor. Several values
 * carry slot markers of different kinds: #APP_NAME, ###, xxx, ##1, XX:XX and YY:YY, and %s. The
 * constructor fills none of them, so each marker stays in the stored text exactly as written. Some
 * German texts are assigned to more than one distinct field; each field holds its own copy of the
 * reference, so reassigning one never changes another.
 */
package net.beltaza.notes.strings;

/**
 * German texts for the app. Every field is inherited from Localizer.Strings and set once in the
 * constructor. The superclass constructor runs first, so a field left out here keeps whatever
 * Localizer.Strings gives it.
 */
public class GermanStrings extends Localizer.Strings {
    /**
     * Being protected, this constructor can be called only from this package or from a subclass.
     * It has no parameters and reads no state, so every instance ends up with identical values.
     */
    protected GermanStrings() {
        remindersNotificationToggle = "Erinnerungen in Benachrichtigungen anzeigen";
        // These four instructions share one sentence pattern and differ only in the quoted name of
        // the settings entry. Any edit to the shared wording has to be repeated in all four to
        // keep them consistent.
        autostartInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Autostart” in den Einstellungen, damit die App perfekt läuft.";
        startupAppsInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Startup-Apps” in den Einstellungen, damit die App perfekt läuft.";
        autoLaunchInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Auto-Launch” in den Einstellungen, damit die App perfekt läuft.";
        protectedAppsInstruction = "Eine letzte Sache noch! Bitte fügen Sie diese App zu „Geschützte Apps” in den Einstellungen hinzu, damit die App perfekt läuft.";
        // #APP_NAME is a literal token in the text, and nothing here substitutes it. The same
        // token recurs in the setup and settings messages below, so any code that replaces it must
        // handle every one of these fields.
        getMostOutOfTitle = "Nutzen Sie alle Funktionen von #APP_NAME";
        setupCompletionDescription = "Wenn Sie die Einrichtung abschließen, kann #APP_NAME Anrufe erkennen und Sie vor Spammern schützen.";
        setupIncompleteWarning = "Wenn Sie die Einrichtung nicht abschließen, kann #APP_NAME keine Spam-Anrufe erkennen.";
        completeSetupButton = "Einrichtung abschließen";
        // This text joins the warning two lines up with the protection clause from the completion
        // description. Where both the short and the long variant could be shown, the two must stay
        // in agreement.
        setupRequiredMessage = "Wenn Sie die Einrichtung nicht abschließen, kann #APP_NAME keine Spam-Anrufe erkennen und Sie nicht vor Spammern schützen.";
        activateButton = "Aktivieren";
        settingsRequiredMessage = "Wenn Sie die Optionen nicht aktivieren, kann #APP_NAME keine Spam-Anrufe erkennen und Sie nicht vor Spammern schützen.";
        settingsEnablingDescription = "Wenn Sie die Optionen aktivieren, kann #APP_NAME Spam-Anrufe erkennen und Sie vor Spammern schützen.";
        settingsDisabledWarning = "Wenn Sie die Optionen nicht aktivieren, kann #APP_NAME keine Spam-Anrufe erkennen.";
        // The title texts here and below are stored already in capitals. Upper-case display
        // therefore does not depend on any styling applied elsewhere.
        seeWhoIsCallingTitle = "SIEH, WER ANRUFT";
        spamIdentifyPromise = "Keine Angst! Wir werden Spam-Anrufe identifizieren!";
        whoIsCallingTitle = "WER ANRUFT";
        freeCallerFactsDescription = "Erhalte sofort kostenlose Fakten über denjenigen, der dich anruft - auch wenn der Anrufer keiner deiner Kontakte ist.";
        callLogPermissionDescription = "Mit der Erteilung der Genehmigung wird die App Zugriff auf das Anrufprotokoll Ihres Telefons haben, um Telefonnummern zu identifizieren.";
        callLogPermissionLabel = "Anrufprotokoll";
        beMoreInformedTitle = "WERDE BESSER INFORMIERT";
        callInformationDescription = "Sieh einfach Informationen über Anrufe zu deinen Kontakten. Außerdem erhältst du Statistiken und mehr.";
        betterServiceTitle = "MÖCHTEST DU BESSEREN SERVICE?";
        locationQuestion = "Können wir deinen Standort sehen?";
        // This value embeds an anchor element with an underlined label inside the sentence. It
        // reads as intended only where it is rendered as HTML; shown as plain text, the tags
        // appear literally. The inner quotes are escaped so that the Java literal stays one
        // string.
        locationConsentHtml = "Erlauben Sie uns, auf Ihre Standortdaten zuzugreifen und sie mit unseren <a href=\"http://legal.calldorado.com/privacy-policy/#transfer-of-data\"><u>partners</u></a> zu teilen, um folgende Leistungen zu erbringen: App-Verbesserungen, lokale Wettervorhersagen, Kartenoptionen, sachbezogenere Werbung, Zuordnung, Analytik und Recherche.";
        withdrawConsentNote = "Sie können Ihr Einverständnis jederzeit in den Einstellungen zurücknehmen.";
        thankYouTitle = "VIELEN DANK!";
        proceedButton = "Fortfahren";
        gotItButton = "OK, verstanden";
        agreeButton = "ICH STIMME ZU";
        // The three greetings are separate fields with no time boundaries defined here. Choosing
        // between morning, afternoon and evening is left to whatever code reads them.
        goodMorningGreeting = "Guten Morgen";
        goodAfternoonGreeting = "Guten Tag";
        goodEveningGreeting = "Guten Abend";
        callBackLabel = "Zurückrufen";
        quickReplyDescription = "Schnelle Antwort senden, aus mehreren auswählen";
        addContactLabel = "Anrufer zu deinen Kontakten hinzufügen";
        sendSmsLabel = "SMS senden";
        changeSettingsLabel = "Einstellungen ändern";
        // Two different markers, XX:XX and YY:YY, keep the sunrise and sunset slots apart. A
        // single replacement therefore cannot fill both times by mistake.
        sunTimesMessage = "Heute geht die Sonne um XX:XX auf und um YY:YY unter";
        summaryLabel = "Zusammenfassung";
        lastCallLabel = "Letzter Anruf";
        tapToCallHint = "Antippen, um diese Nummer anzurufen";
        tapToSeeMapHint = "Antippen, um die Karte anzusehen";
        tapToSendEmailHint = "Antippen, um E-Mail zu verschicken";
        tapToSeeMoreHint = "Antippen, um mehr zu sehen";
        tapToReturnToCallHint = "Antippen, um zurück zum Anruf zu gelangen";
        editContactLabel = "Kontakt bearbeiten";
        alternativeBusinessLabel = "Alternative geschäfte";
        dataLabel = "Daten";
        adPersonalizationLabel = "Personalisierte Werbung";
        adPersonalizationDescription = "Sehen Sie Werbeanzeigen, die für Sie relevanter sind.";
        deleteDataLabel = "Daten & Inhalte löschen";
        deleteDataDescription = "Entfernen Sie alle Daten & Inhalte von dieser App. Beachten Sie jedoch, dass dadurch die App zurückgesetzt  wird und alle Daten gelöscht werden.";
        customizeAdPersonalizationQuestion = "Werbung personalisieren?";
        customizeAdPersonalizationDescription = "Wenn Sie den Vorgang fortsetzen, können Sie Ihre Präferenzen für personalisierte Werbung ändern.";
        deleteDataWarning = "Sicher? Wenn Sie den Vorgang fortsetzen, werden alle Daten & Inhalte gelöscht. Wir können Ihnen dann nicht mehr unsere Dienste anbieten. Um die App weiterhin verwenden zu können, müssten Sie diese Option wieder aktivieren.";
        deleteButtonLabel = "LÖSCHEN";
        preparingAppMessage = "App wird vorbereitet...";
        preparingConditionsMessage = "Bedingungen werden vorbereitet...";
        thankYouDownloadMessage = "Vielen Dank, dass Sie diese App heruntergeladen haben.";
        acceptTermsIntro = "Zum Funktionieren akzeptieren Sie bitte die folgenden Nutzungsbedingungen.";
        noDataCollectionNote = "Diese App wird keine Daten erfassen oder verwenden, die Sie als Person in irgendeiner Weise identifizieren könnten.";
        euRegulationsMessage = "Aufgrund neuer EU-Verordnungen haben wir unsere Bestimmungen aktualisiert.";
        reviewAcceptMessage = "Bitte lesen und akzeptieren, um diese App weiterhin verwenden zu können.";
        acceptTermsRequiredMessage = "Bitte akzeptieren Sie die Nutzungsbedingungen, damit diese App funktioniert.";
        tryAgainLabel = "Erneut versuchen";
        continueButtonLabel = "WEITER";
        // This is a chained assignment. Java evaluates it right to left: acceptLabel is set first,
        // and the value of that assignment is then stored in acceptLabelCopy. Both fields end up
        // referring to the same string.
        acceptLabelCopy = acceptLabel = "akzeptieren";
        // ### marks one slot in the middle of the message. The same three-hash marker is used in
        // callBackTemplate and in the spam warning text, so one substitution routine could serve
        // all three.
        errorRetryMessage = "Fehler: ### - Erneut versuchen.";
        licensesLabel = "Lizenzen";
        // These seven labels all contain an xxx slot and end with a colon followed by a space. The
        // trailing space keeps the label apart from anything placed after it. For example, filling
        // xxx and appending 3 gives one line ending ": 3".
        callsTodayCountLabel = "Anzahl der Anrufe mit xxx heute: ";
        callsWeekCountLabel = "Anzahl der Anrufe mit xxx diese Woche: ";
        callsMonthCountLabel = "Anzahl der Anrufe mit xxx diesen Monat: ";
        minutesTodayLabel = "Anrufminuten mit xxx heute: ";
        minutesWeekLabel = "Anrufminuten mit xxx diese Woche: ";
        minutesMonthLabel = "Anrufminuten mit xxx diesen Monat: ";
        minutesTotalLabel = "Anrufminuten mit xxx insgesamt: ";
        clearWeatherLabel = "Klar";
        cloudyWeatherLabel = "Wolkig";
        foggyWeatherLabel = "Neblig";
        hazyWeatherLabel = "Dunstig";
        icyWeatherLabel = "Eisig";
        rainyWeatherLabel = "Regenerisch";
        snowyWeatherLabel = "Verschneit";
        stormyWeatherLabel = "Stürmisch";
        windyWeatherLabel = "Windig";
        unknownLabel = "Unbekannt";
        swipeToStartMessage = "Wischen, um direkt anzufangen!";
        beMoreInformedHeading = "Besser informiert sein";
        easyCallInfoDescription = "Bequem Informationen über Anrufe an Ihre Kontake sehen. Auch Statistiken und noch mehr ansehen.";
        contactsAccessQuestion = "Können wir auf unsere Kontakte zugreifen?";
        // This text matches proceedButton, but it is a separate field. Editing one of the two
        // leaves the other unchanged.
        proceedOnboardingButton = "Fortfahren";
        whoIsCallingQuestion = "Wer ruft an?";
        takeNotesDescription = "Notizen einfach nach einem Anruf machen, damit Sie keine wichtigen Details verpassen.";
        manageCallsQuestion = "Können wir Anrufe verwalten?";
        inVicinityQuestion = "Wer ist in der Nähe ?";
        realtimeNearbyDescription = "In Echtzeit sehen, ob Ihre Kontakte in der Nähe sind.";
        locationAccessQuestion = "Dürfen wir Ihren Standort sehen?";
        newCallerIdFeatureTitle = "Neue Anrufer-ID-Funktion";
        tryCallerIdLabel = "Anrufer-ID testen";
        noThanksLabel = "Nein danke";
        // %s is a java.util.Formatter conversion. If this text is passed to String.format, it
        // expects exactly one argument, and supplying none throws MissingFormatArgumentException.
        // The same rule holds for the other %s texts below.
        newFeatureAllowTemplate = "Neue Funktion erlaubt %s, Anrufe für Sie zu identifizieren";
        featureIdentifiesCallsTemplate = "%s erkennt Anrufe für dich";
        allowLabel = "Zulassen";
        denyLabel = "Ablehnen";
        spamCallerLabel = "SPAM-Anrufer";
        searchResultLabel = "Suchergebnis";
        unknownContactLabel = "Unbekannter Kontakt";
        writeEmailLabel = "E-Mail schreiben";
        setReminderLabel = "Erinnerung setzen";
        removeAdsLabel = "Werbung loswerden";
        whatsappContactLabel = "Mit WhatsApp kontaktieren";
        skypeContactLabel = "Mit Skype kontaktieren";
        searchOnGoogleLabel = "Mit Google suchen";
        warnFriendsLabel = "Ihre Freunde warnen";
        missedCallTitle = "Sie haben einen Anruf verpasst";
        unansweredCallLabel = "Unbeantworteter Anruf";
        callBackQuestion = "wollen Sie zurückrufen?";
        callAgainQuestion = "wollen Sie noch einmal anrufen?";
        alternativesLabel = "Alternativen";
        detailsLabel = "Details";
        sponsoredLabel = "Gesponsert";
        installLabel = "Installieren";
        endCallLabel = "ANRUF BEENDEN";
        identifyContactLabel = "Kontakt identifizieren";
        enterNameHint = "Name eingeben";
        cancelLabel = "Abbrechen";
        reminderLabel = "Erinnerung";
        callBackTemplate = "### zurückrufen";
        avoidSpamCallsTitle = "Spam-Anrufe vermeiden";
        // \n\n inserts a blank line between the two paragraphs. The text ends with a colon and a
        // space, which leaves room for something to follow directly on the same line.
        spamWarningSmsTemplate = "Hi, ich wollte dich nur wissen lassen, dass ich Spam-Anrufe erhalte von dieser Nummer: ###\n\nWenn du Spam-Warnungen bekommen möchtest, dann lade diese App mit Anrufer-ID herunter: ";
        contactShareSmsTemplate = "Hi, ich möchte diesen Kontakt mit dir teilen. Für Speichern des Kontakts auf den Anhang klicken.\n\nCIA herunterladen, um unbekannte Nummern zu identifizieren: ";
        contactSuggestionLabel = "Kontaktvorschlag";
        undoLabel = "Rückgängig";
        numberBlockedMessage = "Die Nummer ist gesperrt";
        numberUnblockedMessage = "Die Nummer ist nicht gesperrt";
        reminderSetMessage = "Erinnerung ist gesetzt";
        pickTimeLabel = "Eine Zeit wählen";
        // The numbers in these choices exist only as text in this class. Nothing here ties them to
        // an actual duration.
        fiveMinutesLabel = "5 Minuten";
        thirtyMinutesLabel = "30 Minuten";
        oneHourLabel = "1 Stunde";
        customTimeLabel = "Benutzerdefinierte Zeit";
        cantTalkCallLaterText = "Kann gerade nicht sprechen, rufe dich später zurück";
        cantTalkTextMeText = "Kann gerade nicht sprechen, bitte SMS schicken";
        onMyWayText = "Bin unterwegs ...";
        customMessageLabel = "Benutzerdefinierte Nachricht";
        smsLabel = "SMS";
        dragLabel = "Ziehen";
        // Both this field and denyLabel get the same German word. They stay separate fields, so
        // either one can be reworded without affecting the other.
        dismissLabel = "Ablehnen";
        readMoreLabel = "Weiterlesen";
        blockContactQuestion = "Möchten Sie diesen Kontakt wirklich blockieren?";
        poorNetworkMessage = "Keine Angaben möglich, - ungenügende Netzabdeckung.";
        privateNumberLabel = "Nummer nicht öffentlich...";
        searchingLabel = "Suche...";
        callCompleteLabel = "Anruf beendet";
        noAnswerLabel = "Keine Antwort";
        otherLabel = "Andere";
        redialLabel = "Anruf wiederholen";
        callNowLabel = "Anrufen";
        saveLabel = "Speichern";
        // ##1 is a marker distinct from ### and xxx. Any code that fills this slot must look for
        // this exact token.
        missedCallLabel = "Entangener Anruf um: ##1";
        contactSavedMessage = "Kontakt gespeichert.";
        newContactLabel = "Neuer Kontakt";
        sendLabel = "Abschicken";
        foundInLabel = "Gefunden in";
        foundInContactsLabel = "In Kontakten gefunden";
        // The optional hint and the write-review label hold identical text. Likewise, the texts
        // assigned further down to completedCallLabel, noAnswerOptionLabel,
        // unknownContactNameLabel and settingsActionLabel repeat earlier fields.
        reviewOptionalHint = "Erfahrungsbericht erstellen";
        writeReviewLabel = "Erfahrungsbericht erstellen";
        ratingSentMessage = "Bericht wurde abgeschickt. Vielen Dank!";
        rateCompanyLabel = "Kundenbewertung des Unternehmens";
        settingsWordLabel = "Einstellungen";
        callerIdSettingsTitle = "Einstellungen Anruferkennung";
        missedCallOptionLabel = "Entangener Anruf";
        missedCallCallerIdDescription = "Anrufer-ID eines entgangenen Anrufs mit mehreren Optionen für Kontaktinformationen.";
        completedCallLabel = "Anruf beendet";
        completedCallCallerIdDescription = "Anrufer-ID eines beendeten Anrufs mit mehreren Optionen für Kontaktinformationen.";
        noAnswerOptionLabel = "Keine Antwort";
        unansweredCallCallerIdDescription = "Anrufer-ID eines nicht angenommenen Anrufs mit mehreren Optionen für Kontaktinformationen.";
        realtimeCallerIdTitle = "Echtzeit-Anruferkennung";
        realtimeCallerIdDescription = "Anrufer erkennen - sogar solche, die nicht in den Handy kontakten sind.";
        extrasLabel = "Extras";
        showCallerIdForContactsLabel = "Anruferkennung für Kontake aus dem Telefonbuch anzeigen";
        realtimeCallerIdPlacementTitle = "Platzierung der Echtzeit-Anruferkennung";
        placementLabel = "Platzierung";
        topLabel = "Oben";
        centerLabel = "Mitte";
        bottomLabel = "Unten";
        aboutLabel = "Info";
        usageAndPrivacyLinkLabel = "AGBs und Datenschutzinformationen lesen";
        versionLabel = "Version";
        currentScreenLabel = "Aktuelle Anzeige";
        changesDelayedMessage = "Die Änderungen werden in Kürze in Kraft treten";
        pleaseNoteTitle = "Bitte beachten";
        realtimeRequiresOtherFeatureNote = "Echtzeit-Anruferkennung kann nur aktiv sein, wenn zumindest eine weitere Anruferkennungsfunktion aktiviert wurde.";
        unknownCallerLabel = "Unbekannter Anrufer";
        unknownCallerCallerIdDescription = "Anrufer-ID eines beendeten Anrufs von einer Nummer, die nicht auf Ihrer Kontaktliste steht, mit mehreren Optionen für Kontaktinformationen.";
        reportIssueLabel = "Problem melden";
        freeCallerIdTitle = "Gratis Anruferkennung";
        // This sentence starts with a lower-case verb and has no subject of its own. It reads
        // correctly only after some other text that supplies one. The final paragraph repeats the
        // usage-and-privacy link label word for word.
        freeCallerIdIntro = "bietet Dir jetzt gratis Anruferkennung. Auch Nummern, die nicht in den Handykontakten sind, werden erkannt. Infos werden während und nach Anrufen angezeigt. Du kannst alles nach deinem Wunsch anpassen.\n\nAnruferkennung kann jederzeit unter Einstellungen ein-/ ausgeschalten werden.\n\nAGBs und Datenschutzinformationen lesen";
        welcomeTemplate = "Willkomen bei %s";
        // This text uses a single %s for the name, unlike the #APP_NAME token used in the setup
        // messages. Substituting names therefore needs two different mechanisms across this class.
        welcomeCallerIdDescription = "%s erkennt Anrufer für dich - auch die, die nicht auf deiner Kontaktliste stehen. Die Anrufer-ID wird als Popup während und nach Anrufen angezeigt.\n\nDu kannst die Anrufer-ID-Bildschirme nach Belieben in den Einstellungen verändern.\n\nIndem du diesen Dienst anwendest, stimmst du den EULAs und den Datenschutzrichtlinien zu.\n\nViel Spaß!";
        settingsActionLabel = "Einstellungen";
        // This text opens with the same sentence as freeCallerIdIntro and needs the same preceding
        // subject. It then adds the consent and opt-out paragraphs.
        freeCallerIdEulaText = "bietet Dir jetzt gratis Anruferkennung. Auch Nummern, die nicht in den Handykontakten sind, werden erkannt. Infos werden während und nach Anrufen angezeigt. Du kannst alles nach deinem Wunsch anpassen.\n\nMit der Nutzung dieses Diensts stimmen Sie den EULA und der  Datenschutzrichtlinie (mit Informationen zu Cookies) zu.\n\nSollten Sie diesen nicht zustimmen, deaktivieren Sie bitte Caller ID in den Einstellungen.";
        blockLabel = "Blockieren";
        mapLabel = "MAPPEN";
        likeLabel = "LIKEN";
        unknownContactNameLabel = "Unbekannter Kontakt";
        editPhoneInfoPrompt = "Information zur Telefonnummer bearbeiten:";
        helpIdentifyNumberPrompt = "Helfen Sie anderen, diese Nummer zu identifizieren";
        helpSureButton = "Aber sicher - ich helfe gern!";
        helpThanksMessage = "Danke für die Hilfe!";
        businessNumberLabel = "Geschäftsnummer";
        categoryLabel = "Kategorie";
        businessNameLabel = "Firmenname";
        submitLabel = "SPEICHERN";
        firstNameLabel = "Vorname";
        lastNameLabel = "Nachname";
        streetAddressLabel = "Adresse";
        zipCodeLabel = "Postleitzahl";
        cityLabel = "Stadt";
        fillOutPrefix = "Bitte alle Felder ausfüllen";
        hideScreenAgainLabel = "Diesen Bildschirm  für diese Nummer nicht mehr anzeigen";
        okayLabel = "Okay";
        permissionsNeededMessage = "Um alle Funktionen der App zu nutzen, sind folgende Berechtigungen erforderlich:";
        permissionsExplainedTitle = "Berechtigungsdetails";
        overlayPermissionTitle = "Overlay-Genehmigung";
        overlayPermissionMessage = "Um die kostenlose Funktion Anrufererkennung zu benutzen, müssen wir nach der Overlay-Genehmigung fragen. Nach Erteilung der Genehmigung einfach Zurück drücken.";
        changesSavedMessage = "Änderungen gespeichert";
        useLocationForSearchLabel = "Verwenden Sie Ihren Standort, um die Suchergebnisse zu verbessern";
        permissionsRequiredMessage = "Um Anrufererkennungsfunktionen zu aktivieren, müssen alle Berechtigungen erteilt werden. Möchten Sie die Berechtigungseinstellungen ändern?";
        enableMoreScreensMessage = "Bitte aktivieren Sie mindestens einen weiteren Anrufererkennungsbildschirm, um diese Funktion zu nutzen.";
        neverAskAgainLabel = "Nie mehr nachfragen";
        callBlockingTitle = "Anrufblockierung";
        manageBlockedNumbersLabel = "Blockierte Nummern verwalten";
        // These two fragments appear to fit either side of a name to form one sentence.
        // manageNumbersThatAppTemplate holds the same sentence in full with a %s slot. Rewording
        // one form without the others would leave them out of step.
        manageNumbersThatLabel = "Die Nummern verwalten, die";
        blocksForYouLabel = "blockiert für dich";
        manageNumbersThatAppTemplate = "Verwalte die Nummern, die %s für dich blockiert";
        blockedNumbersLabel = "Blockierte Nummern";
        callLogLabel = "Anruferprotokoll";
        selectCountryLabel = "Land wählen";
        whatToBlockLabel = "Was soll blockiert werden";
        howToBlockLabel = "Wie wird blockiert";
        myBlockedNumbersLabel = "Meine blockierten Nummern";
        hiddenNumbersLabel = "Unterdrückte Nummern";
        internationalNumbersLabel = "Internationale Nummern";
        addManuallyLabel = "Manuell hinzufügen";
        unknownNumberCallersLabel = "Anrufer, die ihre Nummer unterdrücken";
        differentPrefixCallersLabel = "Anrufer mit einer anderen Ländervorwahl als deine eigene";
        myListLabel = "Meine Liste";
        myContactsLabel = "Meine Kontakte";
        blockPrefixLabel = "Vorwahl blockieren";
        blockPrefixDescription = "Nummern blockieren, die anfangen mit:";
        enterPrefixHint = "Vorwahl eingeben";
        filterCountryHint = "Land oder Nummer filtern";
        blockNumberLabel = "Nummer blockieren";
        enterNumberHint = "Nummer eingeben";
        searchByCountryLabel = "Suche nach Land";
        pleaseWaitMessage = "Bitte warten...";
        blockCallsFromContactsLabel = "Anrufe von Kontakten blockieren";
        prefixLabel = "Vorwahl";
        manualLabel = "Manuell";
        contactLabel = "Kontakt";
    }
}
