/*
 * Supplies the Italian wording for the interface of a call-identification and call-blocking app.
 * The single constructor replaces inherited Localizer.Strings fields with literals. Nothing here
 * reads, formats or checks the values. Tokens such as #APP_NAME, %s, ###, ##, ##1, xxx, XX:XX and
 * YY:YY stay in the stored text exactly as written. Inside the constructor there is one ordering
 * constraint: acceptLabelCopy must be taken from acceptLabel after acceptLabel has its Italian
 * value.
 */
package net.beltaza.notes.strings;

/**
 * Italian text for the fields of Localizer.Strings. The base-class constructor runs before
 * this one, so any field not assigned here keeps the value Localizer.Strings gives it. Every field is
 * assigned exactly once, and all values are plain literals except acceptLabelCopy.
 */
public class ItalianStrings extends Localizer.Strings {
    /**
     * The constructor is protected, so instances come only from code in this package or from a
     * subclass calling super(). Java finishes the Localizer.Strings constructor before the first
     * assignment below, so each line here replaces whatever that constructor stored. Every name on
     * the left must be a non-final field that this subclass can see. A final field, or one private
     * to Localizer.Strings, would fail to compile here.
     */
    protected ItalianStrings() {
remindersNotificationToggle = "Mostra promemoria nelle notifiche";
// This instruction and the next two are identical except for the name of the settings switch they
// mention. The quoted switch names use escaped double quotes, so the quotation marks appear in the
// displayed text.
autostartInstruction = "Un'ultima cosa! Scorri nella parte in basso e attiva l'avvio automatico dalle impostazioni per consentire il corretto funzionamento dell'app.";
startupAppsInstruction = "Un'ultima cosa! Scorri nella parte in basso e attiva \"App all'avvio\" dalle impostazioni per consentire il corretto funzionamento dell'app.";
autoLaunchInstruction = "Un'ultima cosa! Scorri nella parte in basso e attiva \"Avvio automatico\" dalle impostazioni per consentire il corretto funzionamento dell'app.";
protectedAppsInstruction = "Un'ultima cosa! Aggiungi l'app all'elenco delle \"App protette\" nelle impostazioni per consentire il corretto funzionamento dell'app";
// #APP_NAME is plain text inside the literal, and this constructor never replaces it. The same
// token appears unchanged in the setup and settings messages that follow, so whatever fills it
// must handle each of these fields.
getMostOutOfTitle = "Sfrutta tutte le potenzialità di #APP_NAME";
setupCompletionDescription = "Completando la configurazione, #APP_NAME può identificare le chiamate e proteggerti dallo spam.";
setupIncompleteWarning = "Se non completi la configurazione, #APP_NAME non può aiutarti a identificare le chiamate spam.";
completeSetupButton = "Completa la configurazione";
setupRequiredMessage = "#APP_NAME non può proteggerti e identificare le chiamate spam se non completi la configurazione dell'app.";
activateButton = "Attiva";
settingsRequiredMessage = "#APP_NAME non può proteggerti e identificare le chiamate spam se non abiliti le impostazioni.";
settingsEnablingDescription = "Abilitando le impostazioni, #APP_NAME può identificare le chiamate e proteggerti dallo spam.";
settingsDisabledWarning = "Se non abiliti le impostazioni, #APP_NAME non può aiutarti a identificare le chiamate spam.";
// The title fields here and below are stored already upper-cased, so their capitals come from the
// literal itself rather than from any text transformation.
seeWhoIsCallingTitle = "VEDI CHI STA CHIAMANDO";
spamIdentifyPromise = "Non temere! Identificheremo le chiamate spam!";
whoIsCallingTitle = "CHI STA CHIAMANDO";
freeCallerFactsDescription = "Ricevi informazioni immediate su chi ti sta chiamando, anche se il chiamante non è nei tuoi contatti.";
callLogPermissionDescription = "Concedendo questa autorizzazione, l'app avrà accesso al Registro delle chiamate per identificare i numeri.";
callLogPermissionLabel = "Registro delle chiamate";
beMoreInformedTitle = "PUOI AVERE PIÙ INFORMAZIONI";
callInformationDescription = "Ottieni facilmente le informazioni sulle chiamate ai tuoi contatti. Inoltre, puoi vedere le statistiche e molto altro ancora.";
betterServiceTitle = "VUOI UN SERVIZIO MIGLIORE?";
locationQuestion = "Possiamo avere la tua posizione?";
thankYouTitle = "GRAZIE!";
// This value holds HTML markup: an anchor with an href attribute wrapping an underlined word. It
// reads as intended only where the text is rendered as HTML. The backslash-escaped quotes keep the
// attribute value inside the Java literal.
locationConsentHtml = "Consenti l'accesso ai tuoi dati di posizione e condividili con i nostri <a href=\"http://legal.calldorado.com/privacy-policy/#transfer-of-data\"><u>partners</u></a> per ricevere: miglioramenti dell'app, previsioni meteo locali, opzioni di mappa, pubblicità più pertinente, assegnazioni, analisi e ricerche.";
withdrawConsentNote = "Puoi ritirare il tuo consenso in qualsiasi momento da Impostazioni.";
proceedButton = "Procedi";
gotItButton = "OK, ho capito";
agreeButton = "ACCETTO";
// The three greetings are independent fields. This class stores all of them and does not decide
// which one is shown at any time of day.
goodMorningGreeting = "Buongiorno";
goodAfternoonGreeting = "Buon pomeriggio";
goodEveningGreeting = "Buonasera";
callBackLabel = "Richiama";
quickReplyDescription = "Invia una risposta rapida. Scegli tra diverse opzioni";
addContactLabel = "Aggiungi il numero che ha chiamato alla rubrica";
sendSmsLabel = "Invia SMS";
changeSettingsLabel = "Modifica le impostazioni";
// XX:XX and YY:YY are two different tokens, so the sunrise and sunset times can be replaced
// separately. If both used the same token, the two times could not be told apart when filled in.
sunTimesMessage = "Oggi il sole sorge alle XX:XX e tramonta alle YY:YY";
summaryLabel = "Riepilogo";
lastCallLabel = "Ultima chiamata";
tapToCallHint = "Tocca per chiamare questo numero";
tapToSeeMapHint = "Tocca per vedere la mappa";
tapToSendEmailHint = "Tocca per inviare e-mail";
tapToSeeMoreHint = "Tocca per vedere altri";
tapToReturnToCallHint = "Tocca per tornare alle chiamate";
editContactLabel = "Modifica contatto";
alternativeBusinessLabel = "Altre attività";
dataLabel = "Dati";
adPersonalizationLabel = "Aggiungi personalizzazione";
adPersonalizationDescription = "Fa sì che la pubblicità mostrata sia più interessante per te.";
deleteDataLabel = "Cancella i tuoi dati e contenuti";
deleteDataDescription = "Rimuovi tutti i dati e i contenuti da questa applicazione. Attenzione: l'azione reimposterà l'app e cancellerà tutti i dati.";
customizeAdPersonalizationQuestion = "Customizzare la personalizzazione della pubblicità?";
customizeAdPersonalizationDescription = "Se continui potrai regolare le impostazioni della pubblicità personalizzata.";
deleteDataWarning = "Sei sicuro/a? Se continui, verranno cancellati tutti i dati e i contenuti. Non sarai più in grado di fruire dei nostri servizi, per continuare ad utilizzare l'app avresti bisogno di confermare il tuo interesse.";
deleteButtonLabel = "ELIMINA";
preparingAppMessage = "Preparazione app...";
preparingConditionsMessage = "Preparazione condizioni...";
thankYouDownloadMessage = "Grazie per aver scaricato questa app.";
acceptTermsIntro = "Per garantire il suo funzionamento, accetta i nostri termini e condizioni.";
noDataCollectionNote = "L'app non utilizzerà o raccoglierà dati che possano essere utilizzati per identificarti in qualche modo.";
euRegulationsMessage = "Viste le nuove normative dell'EU, abbiamo aggiornato le nostre condizioni.";
reviewAcceptMessage = "Controlla e accetta per continuare ad utilizzare questa app.";
acceptTermsRequiredMessage = "Accetta i termini e le condizioni per garantire il funzionamento dell'app.";
tryAgainLabel = "Riprova";
continueButtonLabel = "CONTINUA";
// acceptLabel is lower-case, unlike the upper-case continueButtonLabel above it, so it reads as a
// word inside a sentence rather than as a button caption.
acceptLabel = "accetta";
// This line must stay after acceptLabel is assigned. It copies the reference held at that moment,
// so placed earlier it would copy the Localizer.Strings value. A later change to acceptLabel does not
// reach this copy.
acceptLabelCopy = acceptLabel;
// ## marks where an error detail goes. It differs from the ### token used in the call-back and
// spam templates further down.
errorRetryMessage = "Errore: ##. Riprova.";
licensesLabel = "Licenze";
// Each of these seven counters keeps xxx for the other party and ends with a colon and a space.
// That lets a value be appended straight after the string. For example, callsTodayCountLabel
// followed by "3" reads "...con xxx oggi: 3".
callsTodayCountLabel = "Numero di chiamate con xxx oggi: ";
callsWeekCountLabel = "Numero di chiamate con xxx nella settimana in corso: ";
callsMonthCountLabel = "Numero di chiamate con xxx nel mese in corso: ";
minutesTodayLabel = "Minuti di conversazione con xxx oggi: ";
minutesWeekLabel = "Minuti di conversazione con xxx nella settimana in corso: ";
minutesMonthLabel = "Minuti di conversazione con xxx nel mese in corso: ";
minutesTotalLabel = "Minuti di conversazione con xxx totali: ";
// Nine weather-condition labels follow, from clear to windy. unknownLabel after them is a separate
// general-purpose field, not part of the weather set.
clearWeatherLabel = "Sereno";
cloudyWeatherLabel = "Nuvoloso";
foggyWeatherLabel = "Fosco";
hazyWeatherLabel = "Annebbiato";
icyWeatherLabel = "Ghiacciato";
rainyWeatherLabel = "Piovoso";
snowyWeatherLabel = "Innevato";
stormyWeatherLabel = "Tempestoso";
windyWeatherLabel = "Ventoso";
unknownLabel = "Sconosciuto";
swipeToStartMessage = "Scorri per iniziare subito!";
beMoreInformedHeading = "Ricevi più informazioni";
easyCallInfoDescription = "Visualizza facilmente le informazioni sulle chiamate dei tuoi contatti. Inoltre guarda le statistiche e tanto altro.";
contactsAccessQuestion = "Possiamo accedere ai tuoi contatti?";
// This field has the same text as proceedButton. Keeping them as separate fields lets the
// onboarding wording change without touching the consent button.
proceedOnboardingButton = "Procedi";
whoIsCallingQuestion = "Chi sta chiamando?";
takeNotesDescription = "Ottieni istantaneamente informazioni su chi ti sta chiamando, anche se chi chiama non è tra i contatti.";
manageCallsQuestion = "Possiamo gestire le chiamate?";
inVicinityQuestion = "Chi si trova nelle vicinanze?";
realtimeNearbyDescription = "Guarda in tempo reale se i tuoi contatti si trovano nelle vicinanze.";
locationAccessQuestion = "Possiamo vedere la tua posizione?";
newCallerIdFeatureTitle = "Nuova funzione di Identificazione chiamata";
tryCallerIdLabel = "Identificazione chiamata";
noThanksLabel = "No, grazie";
// This holds a single %s, which is the java.util.Formatter conversion for one argument. For
// example, String.format with this template and "X" gives "La nuova funzione consente a X di
// identificare le tue chiamate". The next template also has exactly one %s.
newFeatureAllowTemplate = "La nuova funzione consente a %s di identificare le tue chiamate";
featureIdentifiesCallsTemplate = "%s identificherà le chiamate per te";
allowLabel = "Consenti";
denyLabel = "Rifiuta";
spamCallerLabel = "Chiamata indesiderata";
searchResultLabel = "Risultato ricerca";
unknownContactLabel = "Contatto sconosciuto";
writeEmailLabel = "Scrivi un'e-mail";
setReminderLabel = "Imposta un promemoria";
removeAdsLabel = "Elimina la pubblicità";
whatsappContactLabel = "Contatta con Whatsapp";
skypeContactLabel = "Contatta con Skype";
searchOnGoogleLabel = "Cerca su Google";
warnFriendsLabel = "Avvisa i tuoi amici";
missedCallTitle = "Hai una chiamata persa";
unansweredCallLabel = "Chiamata senza risposta";
// callBackQuestion and callAgainQuestion hold identical text. Both start lower-case and end in a
// question mark.
callBackQuestion = "vuoi richiamare?";
callAgainQuestion = "vuoi richiamare?";
alternativesLabel = "Alternative";
detailsLabel = "Dettagli";
sponsoredLabel = "Sponsorizzato";
installLabel = "Installa";
endCallLabel = "TERMINA CHIAMATA";
identifyContactLabel = "Identifica contatto";
enterNameHint = "Inserisci nome";
// cancelLabel and undoLabel both read "Annulla", but they are distinct fields. The Latvian and
// Lithuanian classes set only cancelLabel, in upper case, and leave undoLabel at its inherited
// value.
cancelLabel = "Annulla";
reminderLabel = "Promemoria";
// ### is the token for the number to call back. The spam-warning SMS two lines below uses the same
// token.
callBackTemplate = "Richiama ###";
avoidSpamCallsTitle = "Evita le chiamate indesiderate";
// The \n\n inserts a blank line before the second paragraph. The text ends with a colon and a
// space so that whatever follows starts as a separate word.
spamWarningSmsTemplate = "Ciao, volevo solo avvisarti che sto ricevendo chiamate indesiderate da questo numero: ###\n\nSe vuoi ricevere notifiche relative allo spam, scarica questa app con ID chiamante: ";
// Unlike the spam-warning text above, this message ends with a bare colon and no trailing space.
contactShareSmsTemplate = "Ciao, voglio condividere con te questo contatto. Clicca sull'allegato per salvare il contatto.\n\nScarica CIA per identificare i numeri sconosciuti:";
contactSuggestionLabel = "Suggerimento contatto";
undoLabel = "Annulla";
numberBlockedMessage = "Numero bloccato";
numberUnblockedMessage = "Numero sbloccato";
reminderSetMessage = "Promemoria impostato";
pickTimeLabel = "Scegli un orario";
fiveMinutesLabel = "5 minuti";
thirtyMinutesLabel = "30 minuti";
oneHourLabel = "1 ora";
customTimeLabel = "Orario personalizzato";
cantTalkCallLaterText = "In questo momento non posso parlare, ti chiamo più tardi";
cantTalkTextMeText = "In questo momento non posso parlare, mandami un messaggio";
onMyWayText = "Sto arrivando...";
customMessageLabel = "Messaggio personalizzato";
smsLabel = "SMS";
dragLabel = "Trascina";
dismissLabel = "Ignora";
readMoreLabel = "Leggi di più";
blockContactQuestion = "Sei sicuro/a di voler bloccare questo contatto?";
poorNetworkMessage = "Non ci sono risultati a causa della copertura di rete insufficiente.";
privateNumberLabel = "Numero privato...";
searchingLabel = "Ricerca...";
callCompleteLabel = "Chiamata completata";
noAnswerLabel = "Nessuna risposta";
otherLabel = "Altro";
redialLabel = "Richiama";
callNowLabel = "Chiama adesso!";
saveLabel = "Salva";
// ##1 is a token distinct from ## and ###. The missed-call time goes in its place, after "alle: ".
missedCallLabel = "Chiamata persa alle: ##1";
contactSavedMessage = "Contatto salvato";
newContactLabel = "Nuovo contatto";
sendLabel = "Invia";
foundInLabel = "Trovato su";
foundInContactsLabel = "Trovato nei contatti";
reviewOptionalHint = "Scrivi una recensione (opzionale)";
writeReviewLabel = "Scrivi una recensione";
ratingSentMessage = "Voto inviato";
rateCompanyLabel = "Valuta questa azienda";
// settingsWordLabel and settingsActionLabel further down both hold the same lower-case word. They
// can be edited independently.
settingsWordLabel = "impostazioni";
callerIdSettingsTitle = "Impostazioni ID Chiamante";
missedCallOptionLabel = "Chiamata persa";
// The missed-call and unanswered-call descriptions carry identical Italian text, though they sit
// in separate fields.
missedCallCallerIdDescription = "ID Chiamante dopo una chiamata persa, con opzioni multiple per gestire le informazioni del contatto.";
completedCallLabel = "Chiamata ultimata";
completedCallCallerIdDescription = "ID Chiamante a chiamata ultimata, con opzioni multiple per gestire le informazioni del contatto.";
noAnswerOptionLabel = "Nessuna risposta";
unansweredCallCallerIdDescription = "ID Chiamante dopo una chiamata persa, con opzioni multiple per gestire le informazioni del contatto.";
realtimeCallerIdTitle = "ID Chiamante in tempo reale";
realtimeCallerIdDescription = "Identifica chi ti chiama, anche coloro che non sono presenti nella tua lista contatti.";
extrasLabel = "Altro";
showCallerIdForContactsLabel = "Mostra l'ID Chiamante per i contatti in rubrica";
realtimeCallerIdPlacementTitle = "Posizione dell'ID Chiamante in tempo reale";
placementLabel = "Posizione";
topLabel = "In alto";
centerLabel = "Al centro";
bottomLabel = "In basso";
aboutLabel = "Informazioni";
usageAndPrivacyLinkLabel = "Leggi i Termini d'utilizzo e le norme sulla privacy";
versionLabel = "Versione";
currentScreenLabel = "Schermata corrente";
changesDelayedMessage = "Le modifiche saranno effettive fra qualche minuto";
pleaseNoteTitle = "Attenzione";
realtimeRequiresOtherFeatureNote = "L'ID Chiamante in tempo reale funzionerà soltanto se sarà stata attivata almeno un'altra funzionalità relativa all'ID Chiamante.";
unknownCallerLabel = "Chiamante sconosciuto";
unknownCallerCallerIdDescription = "ID Chiamante dopo una chiamata non proveniente da un contatto nella tua lista, con opzioni multiple per gestire le informazioni di contatto.";
reportIssueLabel = "Segnala problema";
freeCallerIdTitle = "Free Caller ID";
// The text starts with a lower-case verb and no subject, so it reads as a full sentence only when
// something is placed before it. The \n\n sequences split it into three paragraphs.
freeCallerIdIntro = "ora offre in modo gratuito la visualizzazione dell'ID Chiamante. Riuscirà ad identificare chi ti chiama, anche se non presente nella tua lista contatti. Caller ID mostrerà un pop-up dopo le chiamate, completamente personalizzabile secondo le tue esigenze.\n\nIn qualsiasi momento potrai abilitare/disabilitare Caller ID nelle impostazioni.\n\nLeggi i Termini d'utilizzo e le norme sulla privacy";
// Exactly one %s appears here, and the next description begins with its own single %s. Each takes
// one Formatter argument.
welcomeTemplate = "Benvenuto/a su %s";
welcomeCallerIdDescription = "%s identifica chi ti chiama, anche se non è presente nella rubrica dei tuoi contatti. L'identità del chiamante comparirà come un pop-up durante e dopo le chiamate.\n\nPuoi modificare le schermate sull'identità del chiamante in base alle tue preferenze dalle impostazioni.\n\nUtilizzando questo servizio, accetti EULA e Informativa sulla privacy.\n\nBuon utilizzo!";
settingsActionLabel = "impostazioni";
// This shares its opening paragraph with freeCallerIdIntro. The later paragraphs differ: they
// state acceptance of the terms and how to switch the feature off, instead of only linking the
// terms.
freeCallerIdEulaText = "ora offre in modo gratuito la visualizzazione dell'ID Chiamante. Riuscirà ad identificare chi ti chiama, anche se non presente nella tua lista contatti. Caller ID mostrerà un pop-up dopo le chiamate, completamente personalizzabile secondo le tue esigenze.\n\nUtilizzando questo servizio dichiari di accettare l'EULA e l'Informativa sulla privacy (prevede informazioni sui cookie).\n\nSe non intendi accettare, disattiva Caller ID nelle impostazioni.";
goToAppLabel = "Vai all'app";
blockLabel = "Blocca";
mapLabel = "MAPPA";
likeLabel = "MI PIACE";
unknownContactNameLabel = "Contatto sconosciuto";
editPhoneInfoPrompt = "Modifica informazioni del numero telefonico:";
helpIdentifyNumberPrompt = "Aiuta gli altri ad identificare questo numero";
helpSureButton = "Certamente: vorrei dare il mio contribuito!";
helpThanksMessage = "Grazie per il tuo aiuto!";
businessNumberLabel = "Numero aziendale";
categoryLabel = "Categoria";
businessNameLabel = "Nome aziendale";
submitLabel = "SALVA";
firstNameLabel = "Nome";
lastNameLabel = "Cognome";
streetAddressLabel = "Indirizzo";
zipCodeLabel = "Codice postale";
cityLabel = "Città";
fillOutPrefix = "Compila tutti i campi";
hideScreenAgainLabel = "Non mostrare più questa schermata per questo numero";
okayLabel = "OK";
permissionsNeededMessage = "Per utilizzare tutte le funzionalità dell'app sono necessari i seguenti permessi:";
permissionsExplainedTitle = "Spiegazione permessi";
overlayPermissionTitle = "Permesso 'overlay'";
overlayPermissionMessage = "Per utilizzare la funzionalità gratuita di ID chiamante, dobbiamo chiederti il permesso 'overlay'. Dopo aver abilitato il permesso devi semplicemente premere indietro.";
changesSavedMessage = "Modifiche salvate";
useLocationForSearchLabel = "Utilizza la tua posizione per migliorare i risultati della ricerca";
permissionsRequiredMessage = "Per abilitare le funzionalità di Caller ID devono essere concessi tutti i permessi. Vuoi modificare le impostazioni dei permessi?";
enableMoreScreensMessage = "Abilita almeno un'altra schermata Caller ID per utilizzare questa funzionalità";
neverAskAgainLabel = "Non chiedermelo più";
callBlockingTitle = "Blocco chiamate";
manageBlockedNumbersLabel = "Gestisci numeri bloccati";
// These two fragments form the sentence "Gestisci i numeri che … blocca per te" when a name is
// placed between them. manageNumbersThatAppTemplate below expresses a similar sentence as one %s
// template.
manageNumbersThatLabel = "Gestisci i numeri che";
blocksForYouLabel = "blocca per te";
manageNumbersThatAppTemplate = "Gestisci i numeri che %s ti blocca";
blockedNumbersLabel = "Numeri bloccati";
callLogLabel = "Registro chiamate";
selectCountryLabel = "Seleziona Paese";
whatToBlockLabel = "Cosa bloccare";
howToBlockLabel = "Come bloccare";
myBlockedNumbersLabel = "I miei numeri bloccati";
hiddenNumbersLabel = "Numeri nascosti";
internationalNumbersLabel = "Numeri internazionali";
addManuallyLabel = "Aggiungi manualmente";
// The two descriptions here explain the hidden and international blocking categories declared just
// above them, in the same order.
unknownNumberCallersLabel = "Chiamanti che mostrano i propri numeri come sconosciuto";
differentPrefixCallersLabel = "Chiamanti con un prefisso nazionale diverso dal tuo numero";
myListLabel = "La mia lista";
myContactsLabel = "I miei contatti";
blockPrefixLabel = "Blocca prefisso";
// The description ends with a colon, so the prefix entered by the user can follow it directly in
// the interface text.
blockPrefixDescription = "Blocca numeri che iniziano per:";
enterPrefixHint = "Inserisci prefisso";
filterCountryHint = "Filtra Paese o numero";
blockNumberLabel = "Blocca numero";
enterNumberHint = "Inserisci numero";
searchByCountryLabel = "Cerca per Paese";
pleaseWaitMessage = "Attendi...";
blockCallsFromContactsLabel = "Blocca chiamati dai contatti";
prefixLabel = "Prefisso";
manualLabel = "Manuale";
// This is the last assignment. Any Localizer.Strings field not named in this constructor keeps the
// value the base constructor gave it.
contactLabel = "Contatto";
}}
