/*
 * Picks a localized bundle of caller-ID screen texts for the current settings. A fixed, read-only
 * table maps language keys to one strings object per language, all created when the class loads.
 * getStrings takes its key from the client config's forced language or, failing that, the device
 * locale, and folds Chinese, Spanish and Portuguese into a regional key. It returns the matching
 * object, or the English one when nothing matches. BaseStrings defines every text as a public
 * field with an English default, so every language object exposes the same fields and any field a
 * language leaves unset reads as English.
 */
package app.callerid;

import android.content.Context;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static state: nothing here needs an instance, and the table is complete as soon as
 * the class is initialized.
 */
public class LocalStrings {
    private static final String TAG = "LEn";
    /**
     * Built once during class initialization by an anonymous HashMap subclass whose instance
     * initializer fills it, then wrapped read-only, so any later put or remove through this
     * reference throws UnsupportedOperationException. Keys are case-sensitive and are either a
     * bare language code or a language plus an "-r" region suffix; getStrings must produce exactly
     * these spellings for a lookup to hit.
     */
    private static final Map<String, BaseStrings> stringsByLanguage = Collections.unmodifiableMap(new HashMap<String, BaseStrings>() {
        // Declared because the anonymous subclass inherits Serializable from HashMap, which would
        // otherwise compute a version id from the class shape.
        private static final long serialVersionUID = 4010297242206593546L;

        {
            // Every value is constructed here, at class load, so all language objects exist for
            // the life of the process even if only one of them is ever returned. Only German has
            // its own class; every other language falls back to the English defaults.
            put("de", new CallerIdStrings());
            put("en", new BaseStrings() {
            });
        }
    });

    /**
     * Resolves the strings object for the current settings. The client config is read on every
     * call, so a change to the forced language takes effect on the next call. The result is never
     * null while the "en" entry stays in the table. It is a shared object, so assigning to one of
     * its public fields changes that text for every later caller that resolves to the same key.
     */
    public static BaseStrings getStrings(Context context) {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        String language;
        String country;
        // A forced language from the config overrides the device locale completely, including its
        // country; the config value is used verbatim, either as the lookup key or as input to the
        // regional folding below.
        if (clientConfig.getUseLanguage() == null) {
            // Locale.getDefault() is read on each call, so it reflects the current default locale.
            // For French (Canada) this gives language "fr" and country "CA"; the country matters
            // only for the three languages in the switch, so "fr" goes straight to its table
            // entry.
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
        } else {
            language = clientConfig.getUseLanguage();
            // With the country null, each regional branch below takes its else side: a forced "zh"
            // becomes "zh-rCN", "es" becomes "es-rLA" and "pt" becomes "pt-rBR". A forced value
            // already spelled as a table key, such as "zh-rTW", matches no case and is looked up
            // unchanged.
            country = null;
        }
        // Chinese, Spanish and Portuguese are resolved to a regional variant by country
        switch (language) {
            case "zh":
                // Calling equalsIgnoreCase on the literal avoids a NullPointerException when
                // country is null, which simply counts as no match. Example: locale zh_TW gives
                // "zh-rTW", while zh_HK, zh_SG or zh with no country all give "zh-rCN".
                if ("TW".equalsIgnoreCase(country)) {
                    language = "zh-rTW";
                } else {
                    language = "zh-rCN";
                }
                break;
            case "es":
                // Only Spain selects the European variant: es_ES gives "es-rES", while es_MX,
                // es_US or no country at all give "es-rLA".
                if ("ES".equalsIgnoreCase(country)) {
                    language = "es-rES";
                } else {
                    language = "es-rLA";
                }
                break;
            case "pt":
                // Portugal is the only country that selects "pt-rPT"; pt_BR, pt_AO or a missing
                // country all resolve to "pt-rBR".
                if ("PT".equalsIgnoreCase(country)) {
                    language = "pt-rPT";
                } else {
                    language = "pt-rBR";
                }
                break;
            // Every other language passes through unchanged, and its country is ignored.
            default:
                break;
        }
        // The lookup is exact and case-sensitive, so a forced "EN", "en-US" or "de_DE", or any
        // language without an entry, misses here and drops to the English bundle.
        if (stringsByLanguage.containsKey(language)) {
            return stringsByLanguage.get(language);
        }
        // English is the single fallback for every unmatched key.
        return stringsByLanguage.get("en");

    }

    /**
     * Defines the full set of texts as public, mutable fields with English defaults. Because the
     * class is abstract, only subclasses are instantiated, and their field initializers run after
     * these. A subclass therefore overrides a text by assigning the field, and any field it does
     * not assign keeps the English text. A field added here gives every language an English value
     * at once.
     */
    public static abstract class BaseStrings {
        public String showRemindersText = "Show reminders in notifications";
        public String searchNumberHint = "Search number...";
        public String callInformationTitle = "Call Information";
        public String callStartedTitle = "Call Started";
        /**
         * These four instructions differ only in the name of the settings entry they ask the user
         * to enable; nothing here chooses among them.
         */
        public String autostartInstruction = "One last thing! Please scroll down to this app and enable “Autostart” in settings, for the app to run perfectly.";
        public String startupAppsInstruction = "One last thing! Please scroll down to this app and enable “Startup apps” in settings, for the app to run perfectly.";
        public String autoLaunchInstruction = "One last thing! Please scroll down to this app and enable “Auto Launch” in settings, for the app to run perfectly.";
        public String protectedAppsInstruction = "One last thing! Please add this app to “Protected apps” in setting, for the app to run perfectly.";
        /**
         * "#APP_NAME" is a literal token in the stored text and is not a format specifier. Nothing
         * in this class replaces it, so unless the displaying code substitutes the application
         * name, the token appears as is. The same token recurs in the setup and settings texts
         * below.
         */
        public String getMostOutOfTitle = "Get the most out of #APP_NAME";
        public String completeSetupBenefit = "By completing the setup, #APP_NAME can  identify calls and help protect you from phone spam.";
        public String completeSetupWarning = "If you do not complete the setup, #APP_NAME cannot help you identify spam callers.";
        public String completeSetupButton = "Complete Setup";
        public String setupIncompleteWarning = "#APP_NAME cannot identify and help protect you from spam callers if you do not complete the setup of the app.";
        public String activateButton = "Activate";
        public String enableSettingsWarning = "#APP_NAME cannot identify and help protect you from spam callers if you do not enable the settings.";
        public String enableSettingsBenefit = "By enabling the settings, #APP_NAME can  identify calls and help protect you from phone spam.";
        public String enableSettingsNotice = "If you do not enable the settings, #APP_NAME cannot help you identify spam callers.";
        public String seeWhoIsCallingTitle = "SEE WHO IS CALLING";
        public String dontFearMessage = "Don't fear! We will identify spam calls!";
        public String whoIsCallingTitle = "WHO IS CALLING";
        public String freeFactsDescription = "Get free facts instantly on who is calling you – also if caller is not your contact.";
        public String callLogPermissionDescription = "By allowing this permission the app will have access to your phone's Call Log in order to identify numbers.";
        public String callLogTitle = "Call Log";
        public String beMoreInformedTitle = "BE MORE INFORMED";
        public String contactCallInfoDescription = "See easily information on calls to your contacts. Also, see statistics and more.";
        public String betterServiceTitle = "DO YOU WANT BETTER SERVICE?";
        public String locationQuestion = "Can we see your location?";
        /**
         * Plain-text consent wording. The linked variant below carries the same terms with markup
         * and stops before the withdrawal sentence, which is kept separately in
         * withdrawConsentNote.
         */
        public String locationConsentFull = "Allow us to access your location data and share it with our partners, to provide: app improvements, local weather forecasts, map options, more relevant ads, attribution, analytics, and research. You may withdraw your consent at any time in settings by cancelling ad personalization.";
        /**
         * Embeds an HTML anchor whose onclick calls an openLink function, so it renders as
         * intended only in a view that interprets HTML and script; shown as plain text, the tags
         * appear literally. The inner quotes are escaped only for the Java literal, and a
         * translation must keep the markup intact.
         */
        public String locationConsentLinked = "Allow us to access your location data and share it with our <a onclick=\"openLink('http://legal.ringvale.example/privacy-policy/#transfer-of-data')\"><u>partners</u></a>, to provide: app improvements, local weather forecasts, map options, more relevant ads, attribution, analytics, and research.";
        public String withdrawConsentNote = "You may withdraw your consent at any time in settings.";
        public String thankYouTitle = "THANK YOU!";
        public String proceedButton = "Proceed";
        public String gotItButton = "OK, got it";
        public String agreeButton = "I AGREE";
        public String licensesTitle = "Licenses";
        /**
         * "##" marks where an error code goes. The text has no format specifier, so String.format
         * leaves the token untouched; the displaying code has to replace it.
         */
        public String errorRetryMessage = "Error: ## - try again.";
        public String callBackAction = "Call back";
        public String quickReplyAction = "Send quick reply, choose from several";
        public String addContactAction = "Add caller to your contacts";
        public String sendSmsAction = "Send SMS";
        public String changeSettingsAction = "Change settings";
        public String greetingMorning = "Good morning";
        public String greetingAfternoon = "Good afternoon";
        public String greetingEvening = "Good evening";
        /**
         * "XX:XX" and "YY:YY" are literal slots for the rise and set times, plain text that the
         * displaying code has to replace.
         */
        public String sunTimesMessage = "Today, the sun rises at XX:XX and sets at YY:YY";
        public String summaryTitle = "Summary";
        public String lastCallTitle = "Last call";
        public String tapToCallHint = "Tap to call this number";
        public String tapToSeeMapHint = "Tap to see map";
        public String tapToEmailHint = "Tap to send email";
        public String tapToSeeMoreHint = "Tap to see more";
        public String editContactAction = "Edit contact";
        public String tapToReturnToCallHint = "Tap to go back to call";
        public String alternativeBusinessTitle = "Alternative business";
        public String factsTitle = "Facts";
        public String sendEmailToPrefix = "Send email to";
        public String quickSmsTitle = "Quick SMS";
        public String insertTextHint = "Insert text here";
        /**
         * Each of these labels carries an "xxx" slot for the contact and ends with ": ", so a
         * value appended directly, such as a count of 3, reads "...today: 3".
         */
        public String callsTodayLabel = "Number of calls with xxx today: ";
        public String callsThisWeekLabel = "Number of calls with xxx this week: ";
        public String callsThisMonthLabel = "Number of calls with xxx this month: ";
        public String minutesTodayLabel = "Minutes called with xxx today: ";
        public String minutesThisWeekLabel = "Minutes called with xxx this week: ";
        public String minutesThisMonthLabel = "Minutes called with xxx this month: ";
        public String minutesTotalLabel = "Minutes called with xxx total: ";
        public String clearWeather = "Clear";
        public String cloudyWeather = "Cloudy";
        public String foggyWeather = "Foggy";
        public String hazyWeather = "Hazy";
        public String icyWeather = "Icy";
        public String rainyWeather = "Rainy";
        public String snowyWeather = "Snowy";
        public String stormyWeather = "Stormy";
        public String windyWeather = "Windy";
        public String unknownValue = "Unknown";
        public String appNotApprovedTitle = "App not approved for Ringvale Release";
        public String appNotApprovedMessage = "This app has not yet been approved for release with Ringvale, please submit an APK on My Ringvale for review. You can still continue to test your app.";

        /**
         * The onboarding block repeats several earlier texts under new names, for example
         * freeFactsText and locationQuestionAlt. Because they are separate fields, a language can
         * word each screen differently.
         */
        public String seeWhoIsCallingOnboarding = "See who is calling";
        public String swipeToStartHint = "Swipe to get started right away!";
        public String proceedAction = "Proceed";
        public String beMoreInformedHeading = "Be more informed";
        public String contactInfoDescription = "Easily see call information about your contacts. Also, see statistics and more.";
        public String contactsAccessQuestion = "Can we access your contacts?";
        public String whoIsCallingQuestion = "Who is calling?";
        public String freeFactsText = "Get free facts instantly on who is calling you – also if caller is not your contact.";
        public String manageCallsQuestion = "Can we manage calls?";
        public String vicinityQuestion = "Who is in vicinity?";
        public String vicinityDescription = "See real-time if your contacts are nearby.";
        public String locationQuestionAlt = "Can we see your location?";

        public String spamCallerLabel = "SPAM caller";
        public String searchResultLabel = "Search result";
        public String unknownContactLabel = "Unknown contact";

        public String writeEmailAction = "Write an email";
        public String setReminderAction = "Set a reminder";
        public String removeAdsAction = "Get rid of ads";
        public String contactWhatsappAction = "Contact with Whatsapp";
        public String contactSkypeAction = "Contact with Skype";
        public String searchGoogleAction = "Search on Google";
        public String warnFriendsAction = "Warn your friends";
        public String missedCallMessage = "You missed a call";
        public String unansweredCallLabel = "Unanswered call";
        public String wantCallBackQuestion = "want to call back?";
        public String wantCallAgainQuestion = "want to call again?";
        public String alternativesTitle = "Alternatives";
        public String detailsTitle = "Details";
        public String sponsoredLabel = "Sponsored";
        public String installAction = "install";
        public String endCallAction = "END CALL";
        public String identifyContactAction = "Identify contact";
        public String enterNameHint = "Enter name";

        public String cancelAction = "Cancel";
        public String reminderTitle = "Reminder";
        /**
         * "###" is the slot for the caller; it is plain text, not a format specifier.
         */
        public String callBackTemplate = "Call back ###";

        public String avoidSpamTitle = "Avoid Spam Calls";
        /**
         * "###" takes the number being reported. The escaped newlines leave a blank line before
         * the second paragraph, and the text ends with ": " so a download link can follow
         * directly.
         */
        public String spamWarningShareText = "Hi I just wanted to let you know that I am receiving spam calls from this number: ### \n\nIf you want to receive spam alerts, download this app with caller ID: ";
        /**
         * Also ends with ": " so a link can be appended directly after the paragraph break.
         */
        public String contactShareText = "Hi, i want to share this contact with you. Click on the attachment to save the contact.\n\nDownload CIA to identify unknown numbers: ";

        public String contactSuggestionTitle = "Contact suggestion";

        public String blockContactQuestion = "Are you sure you want to block this contact?";

        public String undoAction = "Undo";
        public String numberBlockedMessage = "The number is blocked";
        public String numberUnblockedMessage = "The number is unblocked";
        public String reminderSetMessage = "Reminder is set";
        public String pickTimeTitle = "Pick a time";

        /**
         * These are option labels only; no duration is derived from these texts here.
         */
        public String fiveMinutesOption = "5 minutes";
        public String thirtyMinutesOption = "30 minutes";
        public String oneHourOption = "1 hour";
        public String customTimeOption = "Custom time";

        public String callLaterMessage = "Can’t talk right now, I’ll call you later";
        public String textMeMessage = "Can’t talk right now, text me";
        public String onMyWayMessage = "On my way…";
        public String customMessageOption = "Custom message";

        public String smsLabel = "SMS";

        public String dragHint = "Drag";
        public String dismissAction = "Dismiss";
        public String readMoreAction = "Read more";
        public String noNetworkResultsMessage = "Sorry, no results due to poor network coverage.";
        public String privateNumberLabel = "Private number...";
        public String searchingLabel = "Searching...";
        public String callCompleteLabel = "Call complete";
        public String noAnswerLabel = "No answer";
        public String otherOption = "Other";

        public String redialAction = "Redial";
        public String callNowAction = "Call now";
        public String saveAction = "Save";
        public String missedCallLabel = "Missed call";
        public String contactSavedMessage = "Contact saved";
        public String newContactTitle = "New Contact";
        public String sendAction = "Send";

        public String foundInLabel = "Found in";
        public String foundInContactsLabel = "Found in contacts";
        public String writeReviewOptionalHint = "Write a review (optional)";
        public String writeReviewAction = "Write a review";
        public String ratingSentMessage = "Rating sent";
        public String rateCompanyTitle = "Rate this company";

        public String settingsLabel = "settings";

        public String callerIdSettingTitle = "Caller ID settings";
        public String missedCallSettingTitle = "Missed call";
        public String missedCallCallerIdDescription = "Caller ID after a missed call with multiple options to handle contact information.";
        public String completedCallTitle = "Completed call";
        public String completedCallCallerIdDescription = "Caller ID after a call is completed with multiple options to handle contact information.";
        public String noAnswerSettingTitle = "No answer";
        public String unansweredCallCallerIdDescription = "Caller ID after an unanswered call with multiple options to handle contact information.";
        public String realtimeCallerIdTitle = "Real-time caller ID";
        public String realtimeCallerIdDescription = "Identify callers - even the ones not in your contact list.";
        public String extrasTitle = "Extras";
        public String phonebookCallerIdOption = "Show caller ID for contacts in phonebook";
        public String realtimeCallerIdPlacementTitle = "Placement of real-time caller ID";
        public String placementLabel = "Placement";
        public String placementTop = "Top";
        public String placementCenter = "Center";
        public String placementBottom = "Bottom";

        public String aboutTitle = "About";
        public String supportTitle = "Support";
        public String readTermsLink = "Read the Usage and Privacy Terms";
        public String reportIssueTitle = "Report Issue";
        /**
         * Paragraph breaks are stored as "\n\n" inside the literal; a translation has to keep
         * them, or the body runs together as one block.
         */
        public String reportIssueEmailBody = "By continuing you will be guided to your mail, in which a data file will be attached.\n\nThis file contains crash data related to the issue in your application. The data collected is only used to inform us of the crashes in your application in order for our developers to analyze reasons for the error and fix any issues in future updates. The file does not in any way identify users or collect any personal information and will only be used to solve the reported issue. \n\nBy proceeding you confirm that you agree for this service to have unrestricted rights to collect crash reporting data for the above-mentioned purposes. \n\nIn this mail please describe the issue experienced.";
        /**
         * cancelAction, cancelButton and cancelDialogAction share the same English text but are
         * distinct fields, so each can be overridden on its own.
         */
        public String cancelButton = "Cancel";
        public String emailIssueTitle = "EMAIL ISSUE";
        public String reportIssueButton = "Report Issue";
        public String versionLabel = "Version";
        public String currentScreenLabel = "Current screen";

        public String changesEffectNote = "Changes will take effect in a few minutes";
        public String pleaseNoteTitle = "Please note";
        public String realtimeRequiresOtherNote = "Real-time caller ID can only be active with at least one other caller ID feature activated.";

        public String unknownCallerLabel = "Unknown caller";
        public String unknownCallerCallerIdDescription = "Caller ID after a call from a number not in your contact list with multiple options to handle contact information.";
        public String freeCallerIdTitle = "Free Caller ID";
        /**
         * Starts with "now has", so it reads correctly only after a preceding application name.
         * Its last line repeats readTermsLink as plain text.
         */
        public String freeCallerIdAnnouncement = "now has free caller ID. It will identify callers for you - even the ones not in your contact list. Caller ID will show as a pop-up after calls and you can fully adjust it to your preferences.\n\nEnable/disable caller ID in settings at any time.\n\nRead the Usage and Privacy Terms";

        /**
         * Uses a %s specifier in java.util.Formatter syntax, so it takes one argument through
         * String.format. A literal percent sign added by a translation would have to be written
         * "%%", or formatting would fail or misread it.
         */
        public String welcomeTitleFormat = "Welcome to %s";
        /**
         * %s opens the body, and the following paragraphs are separated by "\n\n".
         */
        public String welcomeBodyFormat = "%s identifies callers for you - even the ones not in your contact list. Caller ID shows as a pop-up during and after calls.\n\nYou can modify Caller ID screens to your preferences in settings.\n\nBy using this service, you agree to the EULA and Privacy Policy.\n\nEnjoy!";
        public String settingsButton = "settings";
        public String privacyPolicyTitle = "Privacy Policy";

        public String eulaTitle = "EULA";

        public String blockAction = "Block";

        public String blockedLabel = "Blocked";
        public String mapLabel = "Map";

        public String likeAction = "Like";
        public String unknownContactName = "Unknown contact";

        public String editPhoneInfoTitle = "Edit info for phone number:";
        public String helpIdentifyNumberPrompt = "Help others identify this number";
        public String helpIdentifyYesButton = "Sure - I'd love to help!";
        public String helpThanksMessage = "Thanks for helping out!";
        public String businessNumberLabel = "Business number";
        public String categoryLabel = "Category";
        public String businessNameLabel = "Business name";
        public String submitAction = "Submit";
        public String firstNameLabel = "First name";
        public String lastNameLabel = "Last name";
        public String streetAddressLabel = "Street address";
        public String zipCodeLabel = "Zip code";
        public String cityLabel = "City";
        /**
         * Ends with a space so the name of the missing field can be appended directly.
         */
        public String fillOutPrefix = "Please fill out ";

        public String dontShowAgainOption = "Don’t show this screen for this number again";

        /**
         * Same opening as freeCallerIdAnnouncement, so it also needs the application name before
         * it. The final paragraph differs.
         */
        public String freeCallerIdEulaNotice = "now has free caller ID. It will identify callers for you - even the ones not in your contact list. Caller ID will show as a pop-up after calls and you can fully adjust it to your preferences.\n\nBy using this service, you agree to the EULA and Privacy Policy (includes info about cookies).\n\nIf you do not agree, please disable Caller ID in the settings.";
        /**
         * Title and text of the notice that the SDK's start shows once when the config asks for it.
         */
        public String alertTitle = "Notice";
        public String alertMessage = "This app now has free caller ID. It identifies callers for you, also the ones not in your contact list. You can turn it off in the caller ID settings.";

        public String goToAppAction = "Go to app";
        public String changesSavedMessage = "Changes saved";
        public String useLocationSearchOption = "Use your location to improve search results";

        public String permissionsChangeQuestion = "In order to enable Caller ID functions all permissions must be granted. Do you wish to change permissions settings?";
        public String enableMoreScreensMessage = "Please enable more screens in order to use this feature.";
        public String overlayPermissionTitle = "Overlay Permission";
        public String overlayPermissionExplanation = "In order to use the free caller ID feature, we must ask for the overlay permission. After enabling the permission just press back";
        public String okayAction = "Okay";
        public String permissionsExplainedTitle = "Permissions explained";
        public String permissionsNeededMessage = "In order to be able to use all app features the following permissions are needed:";
        public String permissionRationalePlaceholder = "explain something about why we need permissions set here";
        public String cancelDialogAction = "Cancel";
        public String nextAction = "Next";
        private String phoneStatePermissionName = "Phone State";
        private String fineLocationPermissionName = "Fine Location";
        private String contactsPermissionName = "Contacts";
        private String overlayPermissionName = "Overlay";
        private String phoneStateGrantedText = "Phone state permission is activated. This allows us to bla. bla..";
        private String fineLocationGrantedText = "Fine location permission is activated. This allows us to bla. bla..";
        private String writeContactsGrantedText = "Write contacts permission is activated. This allows us to bla. bla..";
        private String overlayGrantedText = "Overlay permission is activated";
        private String permissionGrantedText = "Permission is activated. We're happy";
        private String phoneStateDeniedText = "Phone state permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
        private String fineLocationDeniedText = "Fine location permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
        private String writeContactsDeniedText = "Write contacts permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
        private String overlayDeniedText = "Overlay permission is not activated. It needs to be activated for Ringvale to work.\np\np\np\np\np\np\np\n\np\np";
        private String defaultPermissionDeniedText = "Default permission needs to be activated. Please click this field to grant permission";
        public String neverAskAgainOption = "Never ask again";
        public String newCallerIdFeatureTitle = "New Caller ID Feature";
        public String tryCallerIdAction = "Try Caller ID";
        public String noThanksAction = "No, thanks";
        /**
         * This text, willIdentifyCallsMessage and manageNumbersThatBlocksMessage each take one %s
         * argument through String.format.
         */
        public String newFeatureAllowsMessage = "New feature allows %s to identify calls for you";
        public String willIdentifyCallsMessage = "%s will identify calls for you";
        public String allowAction = "Allow";
        public String denyAction = "Deny";

        public String callBlockingTitle = "Call Blocking";
        public String manageBlockedNumbersTitle = "Manage blocked numbers";
        /**
         * manageNumbersPrefix and blocksForYouSuffix split the sentence that
         * manageNumbersThatBlocksMessage holds whole with %s. The split texts carry no leading or
         * trailing space, so whoever joins them has to add the spaces around the inserted name.
         */
        public String manageNumbersPrefix = "Manage the numbers that";
        public String blocksForYouSuffix = "blocks for you";
        public String manageNumbersThatBlocksMessage = "Manage the numbers that %s blocks for you";

        public String blockedNumbersTitle = "Blocked numbers";
        public String callLogSettingTitle = "Call log";

        public String selectCountryTitle = "Select country";
        public String whatToBlockTitle = "What to block";
        public String howToBlockTitle = "How to block";

        public String myBlockedNumbersTitle = "My blocked numbers";

        public String hiddenNumbersOption = "Hidden numbers";
        public String internationalNumbersOption = "International numbers";
        public String addManuallyOption = "Add manually";

        public String unknownNumberCallersOption = "Callers that show their numbers as unknown";
        public String differentPrefixCallersOption = "Callers with a country prefix different from your own number";

        public String myListOption = "My list";
        public String myContactsOption = "My contacts";

        public String blockPrefixTitle = "Block prefix";
        public String blockPrefixDescription = "Block numbers that start with:";
        public String enterPrefixHint = "Enter prefix";

        public String blockNumberTitle = "Block number";

        public String enterNumberHint = "Enter number";
        public String searchByCountryHint = "Search by country";
        public String pleaseWaitMessage = "Please wait...";

        public String blockContactCallsOption = "Block calls from contacts";

        public String prefixLabel = "Prefix";

        public String manualOption = "Manual";
        public String contactOption = "Contact";

        public String filterCountryHint = "Filter country name or code";

        public String sendingSmsMessage = "Sending sms...";
        /**
         * Ends with "Error: " so the failure reason can be appended directly.
         */
        public String sendSmsFailedMessage = "Failed to send SMS. Error: ";
        public String blockFutureCallsOption = "Block future calls from this number";

        public String manageTutorialsTitle = "Manage tutorials";
        public String toggleTutorialsOption = "Enable/Disable showing tutorials";

        public String customizeAdPersonalizationQuestion = "Customize Ad Personalization?";

        public String favouriteLabel = "Favourite";

        /**
         * The trailing space leaves room for the number or name; no question mark is included.
         */
        public String callConfirmPrefix = "Do you want to call ";

        public String dataTitle = "Data";
        public String adPersonalizationTitle = "Ad personalization";
        public String adPersonalizationAndDataTitle = "Ad personalization and data";
        public String adRelevanceDescription = "Make the ads shown more relevant to you.";
        public String locationAdDescription = "Enable or disable location data access. Make the ads shown more relevant to you.";
        public String deleteDataTitle = "Delete your data & content";
        public String deleteDataDescription = "Remove all your data & content from this application. Be aware that this will reset the app and erase all data.";
        public String customizeDataAdQuestion = "Customize data and ad personalization?";
        public String customizeAdPersonalizationDescription = "By continuing you can customize your preferences for personalized ads.";
        public String customizeDataAdDescription = "By continuing you can customize your preferences for data sharing and ads with one toggle.";
        public String deleteDataWarning = "Are you sure? If you proceed all data & content will be deleted. We will no longer be able to provide you with our services, to be able to continue using the app you would need to opt-in.";
        public String deleteAction = "DELETE";
        public String preparingAppMessage = "Preparing app...";
        public String useLocationSearchLabel = "Use location to improve search results" ;

        public String preparingConditionsMessage = "Preparing conditions…";
        public String thankDownloadingMessage = "Thank you for downloading this app.";
        public String acceptTermsIntro = "In order for it to function, please accept the following terms and conditions.";
        public String noPersonalDataNote = "This app will not use or collect any data that can be used in any way to identify you.";
        public String euRegulationNote = "Due to new EU regulations we have updated our conditions.";
        public String reviewAcceptPrompt = "Please review and accept to continue to use this app.";
        public String acceptTermsRequiredMessage = "Please accept terms & conditions in order for this app to work.";
        public String tryAgainAction = "Try Again";
        public String continueAction = "CONTINUE";
        public String acceptLabel = "accept";
        /**
         * Copied from acceptLabel when the field initializers run, in textual order. A subclass
         * that later reassigns acceptLabel does not change this field, which stays "accept" unless
         * the subclass assigns it too.
         */
        public String acceptButtonLabel = acceptLabel;

        public String appIconLabel = "Application icon";
        public String navigationActivityLabel = "Navigation launch Activity";
        public String enableNumberSearchOption = "Enable number search";
        public String callBackLastCallerOption = "Call back to last caller";
        public String headerExtras = "Header Extras";
        /** The header's title when it leads back. */
        public String backHeaderTitle = "Back";
        public String missedCallCallerIdTitle = "Caller ID for missed calls";
        public String completedCallCallerIdTitle = "Caller ID for completed calls";
        public String unansweredCallCallerIdTitle = "Caller ID for unanswered calls";
        public String activateCallerIdAction = "Activate Caller ID";
        public String activateUnknownCallerIdOption = "Activate Caller ID for unknown callers";
        public String contactsCallerIdOption = "Caller ID for contacts";

        public String headerCallerIdSettings = "Header Caller ID settings";
        public String headerCallBlocking = "Header Call Blocking";
        public String headerData = "Header Data";
        public String headerAbout = "Header About";
        public String headerSupport = "Header Support";
        public String playCallRecordingOption = "Play call recording";
        /** The button of a native ad. */
        public String ctaText = "Learn more";
        /** The settings screen: its notifications switch, opt-out notice and licences page. */
        public String notificationsTitle = "Notifications";
        public String reoptinDialogMessage = "Caller ID is now off for every call. You can turn it on again here in the settings at any time.";
        public String licensesText = "This app uses the following open-source software:\n\n"
                + "Android Support Library (appcompat-v7, design, cardview-v7, recyclerview-v7, support-v4), "
                + "Copyright The Android Open Source Project. Licensed under the Apache License, Version 2.0.\n\n"
                + "ConstraintLayout, Copyright The Android Open Source Project. Licensed under the Apache License, Version 2.0.\n\n"
                + "CircularProgressBar, Copyright Mikhael Lopez. Licensed under the Apache License, Version 2.0.\n\n"
                + "Kotlin Standard Library, Copyright JetBrains s.r.o. Licensed under the Apache License, Version 2.0.\n\n"
                + "You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0";
    }
}
