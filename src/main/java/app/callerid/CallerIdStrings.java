/*
 * Supplies the German display texts for the caller ID screens by overwriting, in one constructor,
 * text fields that this class inherits rather than declares. Java runs the BaseStrings constructor
 * first through the implicit super() call, so every assignment here replaces whatever value that
 * constructor left in the field. Many texts carry literal tokens such as #APP_NAME, ###, xxx,
 * XX:XX, ##1 or %s, and nothing in this class substitutes them, so the code that reads a field has
 * to fill them in. The class is final and its constructor protected, so instances can only be
 * created from code in the package app.callerid.
 */
package app.callerid;

import app.callerid.LocalStrings.BaseStrings;

/**
 * German texts for the caller ID screens.
 */
public final class CallerIdStrings extends BaseStrings {

    /**
     * The constructor takes no arguments and only assigns string literals, so it has no failure
     * path of its own; the one place where the order of statements matters is the assignment of
     * acceptButtonLabel, which reads acceptLabel.
     */
    protected CallerIdStrings() {

        // This class declares no fields, so every name assigned through this. must already exist
        // in BaseStrings or one of its supertypes; adding a new text means declaring the field
        // there before it can be set here.
        this.showRemindersText = "Erinnerungen in Benachrichtigungen anzeigen";
        // This text and the next three use the same sentence and differ only in the quoted name of
        // the settings entry and in the verb, so each can be chosen or reworded on its own. The
        // curly quotes and umlauts are non-ASCII, so the source must be compiled with the encoding
        // it was saved in, or the stored characters come out garbled.
        this.autostartInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Autostart” in den Einstellungen, damit die App perfekt läuft.";
        this.startupAppsInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Startup-Apps” in den Einstellungen, damit die App perfekt läuft.";
        this.autoLaunchInstruction = "Eine letzte Sache noch! Bitte scrollen Sie nach unten zu dieser App und aktivieren Sie „Auto-Launch” in den Einstellungen, damit die App perfekt läuft.";
        this.protectedAppsInstruction = "Eine letzte Sache noch! Bitte fügen Sie diese App zu „Geschützte Apps” in den Einstellungen hinzu, damit die App perfekt läuft.";

        // #APP_NAME is stored as part of the text in this and several later strings and is not
        // resolved here. A reworded translation must keep the token character for character,
        // because the text only shows a name once something replaces that exact token.
        this.getMostOutOfTitle = "Nutzen Sie alle Funktionen von #APP_NAME";
        this.completeSetupBenefit = "Wenn Sie die Einrichtung abschließen, kann #APP_NAME Anrufe erkennen und Sie vor Spammern schützen.";
        this.completeSetupWarning = "Wenn Sie die Einrichtung nicht abschließen, kann #APP_NAME keine Spam-Anrufe erkennen.";
        this.completeSetupButton = "Einrichtung abschließen";
        this.setupIncompleteWarning = "Wenn Sie die Einrichtung nicht abschließen, kann #APP_NAME keine Spam-Anrufe erkennen und Sie nicht vor Spammern schützen.";
        this.activateButton = "Aktivieren";

        this.enableSettingsWarning = "Wenn Sie die Optionen nicht aktivieren, kann #APP_NAME keine Spam-Anrufe erkennen und Sie nicht vor Spammern schützen.";
        this.enableSettingsBenefit = "Wenn Sie die Optionen aktivieren, kann #APP_NAME Spam-Anrufe erkennen und Sie vor Spammern schützen.";
        this.enableSettingsNotice = "Wenn Sie die Optionen nicht aktivieren, kann #APP_NAME keine Spam-Anrufe erkennen.";
        this.avoidSpamTitle = "Spam-Anrufe vermeiden";
        // ### marks the position of the number inside the message. The text ends with a colon and
        // a space, so anything concatenated to it follows on the same line. The \n\n pair puts an
        // empty line between the warning and the invitation.
        this.spamWarningShareText = "Hi, ich wollte dich nur wissen lassen, dass ich Spam-Anrufe erhalte von dieser Nummer: ###\n\nWenn du Spam-Warnungen bekommen möchtest, dann lade diese App mit Anrufer-ID herunter: ";
        // Titles such as this one are written in capitals inside the literal itself, so changing
        // their case means editing the string rather than any styling.
        this.seeWhoIsCallingTitle = "SIEH, WER ANRUFT";
        this.dontFearMessage = "Keine Angst! Wir werden Spam-Anrufe identifizieren!";
        this.whoIsCallingTitle = "WER ANRUFT";
        this.freeFactsDescription = "Erhalte sofort kostenlose Fakten über denjenigen, der dich anruft - auch wenn der Anrufer keiner deiner Kontakte ist.";
        this.callLogPermissionDescription = "Mit der Erteilung der Genehmigung wird die App Zugriff auf das Anrufprotokoll Ihres Telefons haben, um Telefonnummern zu identifizieren.";
        this.callLogTitle = "Anrufprotokoll";
        this.beMoreInformedTitle = "WERDE BESSER INFORMIERT";
        this.contactCallInfoDescription = "Sieh einfach Informationen über Anrufe zu deinen Kontakten. Außerdem erhältst du Statistiken und mehr.";
        this.betterServiceTitle = "MÖCHTEST DU BESSEREN SERVICE?";
        this.locationQuestion = "Können wir deinen Standort sehen?";
        // This value is HTML with an anchor whose onclick calls openLink, not plain text. Shown by
        // a plain text view, the tags would appear literally, and escaping the inner double quotes
        // with backslashes is what keeps the Java literal intact.
        this.locationConsentLinked = "Erlauben Sie uns, auf Ihre Standortdaten zuzugreifen und sie mit unseren <a onclick=\"openLink('http://legal.example/privacy-policy/#transfer-of-data')\"><u>partners</u></a> zu teilen, um folgende Leistungen zu erbringen: App-Verbesserungen, lokale Wettervorhersagen, Kartenoptionen, sachbezogenere Werbung, Zuordnung, Analytik und Recherche.";
        this.withdrawConsentNote = "Sie können Ihr Einverständnis jederzeit in den Einstellungen zurücknehmen.";
        this.thankYouTitle = "VIELEN DANK!";
        this.proceedButton = "Fortfahren";
        this.gotItButton = "OK, verstanden";
        this.agreeButton = "ICH STIMME ZU";
        // The three greetings are only labels for parts of the day. Nothing in this class decides
        // at which hour one gives way to the next.
        this.greetingMorning = "Guten Morgen";
        this.greetingAfternoon = "Guten Tag";
        this.greetingEvening = "Guten Abend";
        this.callBackAction = "Zurückrufen";
        this.quickReplyAction = "Schnelle Antwort senden, aus mehreren auswählen";
        this.addContactAction = "Anrufer zu deinen Kontakten hinzufügen";
        this.sendSmsAction = "SMS senden";
        this.changeSettingsAction = "Einstellungen ändern";
        // Sunrise and sunset use two different tokens so each can be replaced independently. For
        // example, replacing XX:XX with 06:12 and YY:YY with 20:45 yields "Heute geht die Sonne um
        // 06:12 auf und um 20:45 unter".
        this.sunTimesMessage = "Heute geht die Sonne um XX:XX auf und um YY:YY unter";
        this.summaryTitle = "Zusammenfassung";
        this.lastCallTitle = "Letzter Anruf";
        this.tapToCallHint = "Antippen, um diese Nummer anzurufen";
        this.tapToSeeMapHint = "Antippen, um die Karte anzusehen";
        this.tapToEmailHint = "Antippen, um E-Mail zu verschicken";
        this.tapToSeeMoreHint = "Antippen, um mehr zu sehen";
        this.tapToReturnToCallHint = "Antippen, um zurück zum Anruf zu gelangen";
        this.editContactAction = "Kontakt bearbeiten";
        this.alternativeBusinessTitle = "Alternative geschäfte";
        this.dataTitle = "Daten";
        this.adPersonalizationTitle = "Personalisierte Werbung";
        this.adRelevanceDescription = "Sehen Sie Werbeanzeigen, die für Sie relevanter sind.";
        this.deleteDataTitle = "Daten & Inhalte löschen";
        this.deleteDataDescription = "Entfernen Sie alle Daten & Inhalte von dieser App. Beachten Sie jedoch, dass dadurch die App zurückgesetzt  wird und alle Daten gelöscht werden.";
        this.customizeAdPersonalizationQuestion = "Werbung personalisieren?";
        this.customizeAdPersonalizationDescription = "Wenn Sie den Vorgang fortsetzen, können Sie Ihre Präferenzen für personalisierte Werbung ändern.";
        this.deleteDataWarning = "Sicher? Wenn Sie den Vorgang fortsetzen, werden alle Daten & Inhalte gelöscht. Wir können Ihnen dann nicht mehr unsere Dienste anbieten. Um die App weiterhin verwenden zu können, müssten Sie diese Option wieder aktivieren.";
        this.deleteAction = "LÖSCHEN";
        this.preparingAppMessage = "App wird vorbereitet...";
        this.preparingConditionsMessage = "Bedingungen werden vorbereitet...";
        this.thankDownloadingMessage = "Vielen Dank, dass Sie diese App heruntergeladen haben.";
        this.acceptTermsIntro = "Zum Funktionieren akzeptieren Sie bitte die folgenden Nutzungsbedingungen.";
        this.noPersonalDataNote = "Diese App wird keine Daten erfassen oder verwenden, die Sie als Person in irgendeiner Weise identifizieren könnten.";
        this.euRegulationNote = "Aufgrund neuer EU-Verordnungen haben wir unsere Bestimmungen aktualisiert.";
        this.reviewAcceptPrompt = "Bitte lesen und akzeptieren, um diese App weiterhin verwenden zu können.";
        this.acceptTermsRequiredMessage = "Bitte akzeptieren Sie die Nutzungsbedingungen, damit diese App funktioniert.";
        this.tryAgainAction = "Erneut versuchen";
        this.continueAction = "WEITER";
        this.acceptLabel = "akzeptieren";
        // This copies the value acceptLabel holds at this moment, which is why it must stay after
        // the line above. Moved earlier, it would copy whatever acceptLabel held before this
        // constructor set it. Because strings are immutable, a later reassignment of acceptLabel
        // does not change acceptButtonLabel.
        this.acceptButtonLabel = acceptLabel;
        // ### is a token for the error detail and sits in the stored text exactly as written.
        this.errorRetryMessage = "Fehler: ### - Erneut versuchen.";
        this.licensesTitle = "Lizenzen";
        // This statistics label and the six that follow each hold an xxx token for the other party
        // and end with a colon and a space, so a value appended directly reads cleanly. For
        // example, replacing xxx with a name and appending "3" gives "Anzahl der Anrufe mit <name>
        // heute: 3".
        this.callsTodayLabel = "Anzahl der Anrufe mit xxx heute: ";
        this.callsThisWeekLabel = "Anzahl der Anrufe mit xxx diese Woche: ";
        this.callsThisMonthLabel = "Anzahl der Anrufe mit xxx diesen Monat: ";
        this.minutesTodayLabel = "Anrufminuten mit xxx heute: ";
        this.minutesThisWeekLabel = "Anrufminuten mit xxx diese Woche: ";
        this.minutesThisMonthLabel = "Anrufminuten mit xxx diesen Monat: ";
        this.minutesTotalLabel = "Anrufminuten mit xxx insgesamt: ";
        // The weather labels are plain words, with unknownValue below as a general fallback text.
        // No mapping from weather codes to these fields exists in this class.
        this.clearWeather = "Klar";
        this.cloudyWeather = "Wolkig";
        this.foggyWeather = "Neblig";
        this.hazyWeather = "Dunstig";
        this.icyWeather = "Eisig";
        this.rainyWeather = "Regenerisch";
        this.snowyWeather = "Verschneit";
        this.stormyWeather = "Stürmisch";
        this.windyWeather = "Windig";
        this.unknownValue = "Unbekannt";
        this.swipeToStartHint = "Wischen, um direkt anzufangen!";
        this.beMoreInformedHeading = "Besser informiert sein";
        this.contactInfoDescription = "Bequem Informationen über Anrufe an Ihre Kontake sehen. Auch Statistiken und noch mehr ansehen.";
        this.contactsAccessQuestion = "Können wir auf unsere Kontakte zugreifen?";
        // Several fields hold the same German text, for example proceedButton and proceedAction,
        // or denyAction and dismissAction. They are kept as separate fields so each screen's
        // wording can change without affecting the others.
        this.proceedAction = "Fortfahren";
        this.whoIsCallingQuestion = "Wer ruft an?";
        this.freeFactsText = "Erhalten Sie sofort kostenlos Daten darüber, wer Sie gerade anruft - auch wenn der Anrufer nicht zu Ihren Kontakten gehört.";
        this.manageCallsQuestion = "Können wir Anrufe verwalten?";
        this.vicinityQuestion = "Wer ist in der Nähe ?";
        this.vicinityDescription = "In Echtzeit sehen, ob Ihre Kontakte in der Nähe sind.";
        this.locationQuestionAlt = "Dürfen wir Ihren Standort sehen?";
        this.newCallerIdFeatureTitle = "Neue Anrufer-ID-Funktion";
        this.tryCallerIdAction = "Anrufer-ID testen";
        this.noThanksAction = "Nein danke";
        // %s is a java.util.Formatter specifier, so this text is meant for String.format with
        // exactly one argument. String.format(willIdentifyCallsMessage, "X") gives "X erkennt
        // Anrufe für dich". A literal percent sign added to such a text would need to be written
        // as %%.
        this.newFeatureAllowsMessage = "Neue Funktion erlaubt %s, Anrufe für Sie zu identifizieren";
        this.willIdentifyCallsMessage = "%s erkennt Anrufe für dich";
        this.allowAction = "Zulassen";
        this.denyAction = "Ablehnen";
        this.spamCallerLabel = "SPAM-Anrufer";
        this.searchResultLabel = "Suchergebnis";
        this.unknownContactLabel = "Unbekannter Kontakt";
        this.writeEmailAction = "E-Mail schreiben";
        this.setReminderAction = "Erinnerung setzen";
        this.removeAdsAction = "Werbung loswerden";
        this.contactWhatsappAction = "Mit WhatsApp kontaktieren";
        this.contactSkypeAction = "Mit Skype kontaktieren";
        this.searchGoogleAction = "Mit Google suchen";
        this.warnFriendsAction = "Ihre Freunde warnen";
        this.missedCallMessage = "Sie haben einen Anruf verpasst";
        this.unansweredCallLabel = "Unbeantworteter Anruf";
        this.wantCallBackQuestion = "wollen Sie zurückrufen?";
        this.wantCallAgainQuestion = "wollen Sie noch einmal anrufen?";
        this.alternativesTitle = "Alternativen";
        this.detailsTitle = "Details";
        this.sponsoredLabel = "Gesponsert";
        this.installAction = "Installieren";
        this.endCallAction = "ANRUF BEENDEN";
        this.identifyContactAction = "Kontakt identifizieren";
        this.enterNameHint = "Name eingeben";
        this.cancelAction = "Abbrechen";
        this.reminderTitle = "Erinnerung";
        // Here the ### token comes first, so the replacement becomes the subject of the action
        // label.
        this.callBackTemplate = "### zurückrufen";
        this.contactShareText = "Hi, ich möchte diesen Kontakt mit dir teilen. Für Speichern des Kontakts auf den Anhang klicken.\n\nCIA herunterladen, um unbekannte Nummern zu identifizieren: ";
        this.contactSuggestionTitle = "Kontaktvorschlag";
        this.undoAction = "Rückgängig";
        this.numberBlockedMessage = "Die Nummer ist gesperrt";
        this.numberUnblockedMessage = "Die Nummer ist nicht gesperrt";
        this.reminderSetMessage = "Erinnerung ist gesetzt";
        this.pickTimeTitle = "Eine Zeit wählen";
        // These duration options are display text only. Nothing in this class ties a label to a
        // number of minutes, so changing the wording does not change any timing.
        this.fiveMinutesOption = "5 Minuten";
        this.thirtyMinutesOption = "30 Minuten";
        this.oneHourOption = "1 Stunde";
        this.customTimeOption = "Benutzerdefinierte Zeit";
        this.callLaterMessage = "Kann gerade nicht sprechen, rufe dich später zurück";
        this.textMeMessage = "Kann gerade nicht sprechen, bitte SMS schicken";
        this.onMyWayMessage = "Bin unterwegs ...";
        this.customMessageOption = "Benutzerdefinierte Nachricht";
        this.smsLabel = "SMS";
        this.dragHint = "Ziehen";
        this.dismissAction = "Ablehnen";
        this.readMoreAction = "Weiterlesen";
        this.blockContactQuestion = "Möchten Sie diesen Kontakt wirklich blockieren?";
        this.noNetworkResultsMessage = "Keine Angaben möglich, - ungenügende Netzabdeckung.";
        this.privateNumberLabel = "Nummer nicht öffentlich...";
        this.searchingLabel = "Suche...";
        this.callCompleteLabel = "Anruf beendet";
        this.noAnswerLabel = "Keine Antwort";
        this.otherOption = "Andere";
        this.redialAction = "Anruf wiederholen";
        this.callNowAction = "Anrufen";
        this.saveAction = "Speichern";
        // ##1 is a token for the time of the missed call and stays in the text as written.
        this.missedCallLabel = "Entangener Anruf um: ##1";
        this.contactSavedMessage = "Kontakt gespeichert.";
        this.newContactTitle = "Neuer Kontakt";
        this.sendAction = "Abschicken";
        this.foundInLabel = "Gefunden in";
        this.foundInContactsLabel = "In Kontakten gefunden";
        this.writeReviewOptionalHint = "Erfahrungsbericht erstellen";
        this.writeReviewAction = "Erfahrungsbericht erstellen";
        this.ratingSentMessage = "Bericht wurde abgeschickt. Vielen Dank!";
        this.rateCompanyTitle = "Kundenbewertung des Unternehmens";
        this.settingsLabel = "Einstellungen";
        this.callerIdSettingTitle = "Einstellungen Anruferkennung";
        this.missedCallSettingTitle = "Entangener Anruf";
        this.missedCallCallerIdDescription = "Anrufer-ID eines entgangenen Anrufs mit mehreren Optionen für Kontaktinformationen.";
        this.completedCallTitle = "Anruf beendet";
        this.completedCallCallerIdDescription = "Anrufer-ID eines beendeten Anrufs mit mehreren Optionen für Kontaktinformationen.";
        this.noAnswerSettingTitle = "Keine Antwort";
        this.unansweredCallCallerIdDescription = "Anrufer-ID eines nicht angenommenen Anrufs mit mehreren Optionen für Kontaktinformationen.";
        this.realtimeCallerIdTitle = "Echtzeit-Anruferkennung";
        this.realtimeCallerIdDescription = "Anrufer erkennen - sogar solche, die nicht in den Handy kontakten sind.";
        this.extrasTitle = "Extras";
        this.phonebookCallerIdOption = "Anruferkennung für Kontake aus dem Telefonbuch anzeigen";
        this.realtimeCallerIdPlacementTitle = "Platzierung der Echtzeit-Anruferkennung";
        this.placementLabel = "Platzierung";
        // The three placement labels are separate fields. Their order on screen is not fixed by
        // this class.
        this.placementTop = "Oben";
        this.placementCenter = "Mitte";
        this.placementBottom = "Unten";
        this.aboutTitle = "Info";
        this.readTermsLink = "AGBs und Datenschutzinformationen lesen";
        this.versionLabel = "Version";
        this.currentScreenLabel = "Aktuelle Anzeige";
        this.changesEffectNote = "Die Änderungen werden in Kürze in Kraft treten";
        this.pleaseNoteTitle = "Bitte beachten";
        this.realtimeRequiresOtherNote = "Echtzeit-Anruferkennung kann nur aktiv sein, wenn zumindest eine weitere Anruferkennungsfunktion aktiviert wurde.";
        this.unknownCallerLabel = "Unbekannter Anrufer";
        this.unknownCallerCallerIdDescription = "Anrufer-ID eines beendeten Anrufs von einer Nummer, die nicht auf Ihrer Kontaktliste steht, mit mehreren Optionen für Kontaktinformationen.";
        this.reportIssueTitle = "Problem melden";
        this.freeCallerIdTitle = "Gratis Anruferkennung";
        // This announcement, and the similar one further down, begins with a lowercase verb and no
        // subject. It reads as a sentence only once something is placed in front of it. The \n\n
        // pairs separate paragraphs.
        this.freeCallerIdAnnouncement = "bietet Dir jetzt gratis Anruferkennung. Auch Nummern, die nicht in den Handykontakten sind, werden erkannt. Infos werden während und nach Anrufen angezeigt. Du kannst alles nach deinem Wunsch anpassen.\n\nAnruferkennung kann jederzeit unter Einstellungen ein-/ ausgeschalten werden.\n\nAGBs und Datenschutzinformationen lesen";
        // This title and the body below each contain one %s, so each needs one argument when
        // passed to String.format.
        this.welcomeTitleFormat = "Willkomen bei %s";
        this.welcomeBodyFormat = "%s erkennt Anrufer für dich - auch die, die nicht auf deiner Kontaktliste stehen. Die Anrufer-ID wird als Popup während und nach Anrufen angezeigt.\n\nDu kannst die Anrufer-ID-Bildschirme nach Belieben in den Einstellungen verändern.\n\nIndem du diesen Dienst anwendest, stimmst du den EULAs und den Datenschutzrichtlinien zu.\n\nViel Spaß!";
        this.settingsButton = "Einstellungen";
        this.freeCallerIdEulaNotice = "bietet Dir jetzt gratis Anruferkennung. Auch Nummern, die nicht in den Handykontakten sind, werden erkannt. Infos werden während und nach Anrufen angezeigt. Du kannst alles nach deinem Wunsch anpassen.\n\nMit der Nutzung dieses Diensts stimmen Sie den EULA und der  Datenschutzrichtlinie (mit Informationen zu Cookies) zu.\n\nSollten Sie diesen nicht zustimmen, deaktivieren Sie bitte Caller ID in den Einstellungen.";
        this.blockAction = "Blockieren";
        this.mapLabel = "MAPPEN";
        this.likeAction = "LIKEN";
        this.unknownContactName = "Unbekannter Kontakt";
        this.editPhoneInfoTitle = "Information zur Telefonnummer bearbeiten:";
        this.helpIdentifyNumberPrompt = "Helfen Sie anderen, diese Nummer zu identifizieren";
        this.helpIdentifyYesButton = "Aber sicher - ich helfe gern!";
        this.helpThanksMessage = "Danke für die Hilfe!";
        this.businessNumberLabel = "Geschäftsnummer";
        this.categoryLabel = "Kategorie";
        this.businessNameLabel = "Firmenname";
        this.submitAction = "SPEICHERN";
        this.firstNameLabel = "Vorname";
        this.lastNameLabel = "Nachname";
        this.streetAddressLabel = "Adresse";
        this.zipCodeLabel = "Postleitzahl";
        this.cityLabel = "Stadt";
        // The text has no trailing punctuation or space, so anything joined to it needs its own
        // separator.
        this.fillOutPrefix = "Bitte alle Felder ausfüllen";
        this.dontShowAgainOption = "Diesen Bildschirm  für diese Nummer nicht mehr anzeigen";
        this.okayAction = "Okay";
        this.permissionsNeededMessage = "Um alle Funktionen der App zu nutzen, sind folgende Berechtigungen erforderlich:";
        this.permissionsExplainedTitle = "Berechtigungsdetails";
        this.overlayPermissionTitle = "Overlay-Genehmigung";
        this.overlayPermissionExplanation = "Um die kostenlose Funktion Anrufererkennung zu benutzen, müssen wir nach der Overlay-Genehmigung fragen. Nach Erteilung der Genehmigung einfach Zurück drücken.";
        this.changesSavedMessage = "Änderungen gespeichert";
        this.useLocationSearchOption = "Verwenden Sie Ihren Standort, um die Suchergebnisse zu verbessern";
        this.permissionsChangeQuestion = "Um Anrufererkennungsfunktionen zu aktivieren, müssen alle Berechtigungen erteilt werden. Möchten Sie die Berechtigungseinstellungen ändern?";
        this.enableMoreScreensMessage = "Bitte aktivieren Sie mindestens einen weiteren Anrufererkennungsbildschirm, um diese Funktion zu nutzen.";
        this.neverAskAgainOption = "Nie mehr nachfragen";
        this.callBlockingTitle = "Anrufblockierung";
        this.manageBlockedNumbersTitle = "Blockierte Nummern verwalten";
        // The prefix has no trailing space and the suffix no leading space. Building the sentence
        // from these two parts around a name therefore requires adding the spaces explicitly.
        this.manageNumbersPrefix = "Die Nummern verwalten, die";
        this.blocksForYouSuffix = "blockiert für dich";
        // This single format string says the same thing as the prefix and suffix pair above, with
        // %s taking the name. String.format(manageNumbersThatBlocksMessage, "X") gives "Verwalte
        // die Nummern, die X für dich blockiert".
        this.manageNumbersThatBlocksMessage = "Verwalte die Nummern, die %s für dich blockiert";
        this.blockedNumbersTitle = "Blockierte Nummern";
        this.callLogSettingTitle = "Anruferprotokoll";
        this.selectCountryTitle = "Land wählen";
        this.whatToBlockTitle = "Was soll blockiert werden";
        this.howToBlockTitle = "Wie wird blockiert";
        this.myBlockedNumbersTitle = "Meine blockierten Nummern";
        // The blocking options from here on are only labels for the settings screen. Which calls
        // are actually blocked is not decided in this class.
        this.hiddenNumbersOption = "Unterdrückte Nummern";
        this.internationalNumbersOption = "Internationale Nummern";
        this.addManuallyOption = "Manuell hinzufügen";
        this.unknownNumberCallersOption = "Anrufer, die ihre Nummer unterdrücken";
        this.differentPrefixCallersOption = "Anrufer mit einer anderen Ländervorwahl als deine eigene";
        this.myListOption = "Meine Liste";
        this.myContactsOption = "Meine Kontakte";
        this.blockPrefixTitle = "Vorwahl blockieren";
        this.blockPrefixDescription = "Nummern blockieren, die anfangen mit:";
        this.enterPrefixHint = "Vorwahl eingeben";
        this.filterCountryHint = "Land oder Nummer filtern";
        this.blockNumberTitle = "Nummer blockieren";
        this.enterNumberHint = "Nummer eingeben";
        this.searchByCountryHint = "Suche nach Land";
        this.pleaseWaitMessage = "Bitte warten...";
        this.blockContactCallsOption = "Anrufe von Kontakten blockieren";
        this.prefixLabel = "Vorwahl";
        this.manualOption = "Manuell";
        // This is the last assignment. Once the constructor returns, every field set here holds
        // its German text, and any inherited field not assigned here keeps the value BaseStrings
        // gave it.
        this.contactOption = "Kontakt";
    }
}
