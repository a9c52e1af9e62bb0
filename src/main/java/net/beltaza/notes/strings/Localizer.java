/*
 * Picks the set of UI texts that matches the device's default locale. A fixed map, built once when
 * the class loads, links locale keys to one shared instance of each Strings subclass. getStrings
 * turns the default Locale's language and country into such a key and returns the matching
 * instance, or the "en" one when the key has no entry. Strings holds every text as a public field
 * with an English default, and each subclass swaps in its own language by assigning fields in its
 * constructor. Because instances are shared, a field changed at runtime changes it for every later
 * caller.
 */
package net.beltaza.notes.strings;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Localizer {

	private static final String logTag = "l";
	/**
	 * The map is built in a static initializer, so every subclass constructor runs once when
	 * Localizer is first used, and an exception in any of them fails class initialization. The
	 * unmodifiableMap wrapper makes put or remove on the map throw UnsupportedOperationException,
	 * while the Strings objects inside stay mutable.
	 */
	private final static Map<String, Strings> localeStrings = Collections.unmodifiableMap(
			new HashMap<String, Strings>() {{
				// Keys are either a bare language code, matched by the default branch of
				// getStrings, or a language code with an -r region suffix, matched only by the es,
				// pt and zh branches. A key written in any other form, such as "bg-rBG", can never
				// be looked up.
				put("bg", new LocalizedTexts());
				put("de", new GermanStrings());
				// This entry is also the fallback for every key that has no entry, so it must stay
				// in the map or getStrings returns null.
				put("en", new PlaceholderStrings());
				// Reached for Spanish whenever the country is anything other than ES, including an
				// empty country.
				put("es-rLA", new CallerIdStrings());
				put("et", new EstonianConsentStrings());
				put("hr", new CroatianStrings());
				put("it", new ItalianStrings());
				put("lt", new LithuanianStrings());
				put("lv", new LatvianStrings());
				put("nl", new DutchStrings());
			}});

	/**
	 * The result depends on Locale.getDefault() at the moment of the call, so a later change of
	 * the default locale changes what the next call returns. The returned object is the instance
	 * held in the map, shared with all other callers.
	 */
	public static Strings getStrings(Context context) {
		// getLanguage gives the lowercase language code, e.g. "hr" for a Croatian locale, and
		// getCountry gives the region code, which is empty when the locale has none.
		final String lang = Locale.getDefault().getLanguage();
		final String country = Locale.getDefault().getCountry();
		String key;
		// Languages with regional variants are resolved to a region-specific key
		switch (lang) {
			// Only the exact country ES, compared without case, yields "es-rES". Every other
			// country, including an empty one, yields "es-rLA", e.g. es with MX gives "es-rLA",
			// which has an entry.
			case "es":
				if ("ES".equalsIgnoreCase(country)) {
					key = "es-rES";
				} else {
					key = "es-rLA";
				}
				break;

			// Same pattern as es: PT alone selects the "pt-rPT" key, and any other country selects
			// the "pt-rBR" key.
			case "pt":
				if ("PT".equalsIgnoreCase(country)) {
					key = "pt-rPT";
				} else {
					key = "pt-rBR";
				}
				break;

			// TW selects "zh-rTW"; every other country, such as CN or HK, selects "zh-rCN".
			case "zh":
				if ("TW".equalsIgnoreCase(country)) {
					key = "zh-rTW";
				} else {
					key = "zh-rCN";
				}
				break;
			// All other languages use the bare language code, e.g. "de" with any country gives
			// "de", so every regional variant of those languages shares one entry.
			default:
				key = lang;
				break;
		}
		// A key with no entry falls back to the English instance, e.g. "fr" gives "en".
		// containsKey is checked first because get alone would return null for a missing key.
		return localeStrings.containsKey(key) ? localeStrings.get(key) : localeStrings.get("en");
	}

	/**
	 * Base of every language set. Fields start with English text, and a subclass overrides them by
	 * assigning them in its constructor. The field initializers here run before that constructor
	 * body, so any field a subclass leaves alone keeps its English value. Fields are public and
	 * not final, so code anywhere can read or reassign them.
	 */
	public static abstract class Strings {

		public String remindersNotificationToggle = "Show reminders in notifications";
		public String searchNumberHint = "Search number...";
		public String callInformationTitle = "Call Information";
		public String callStartedTitle = "Call Started";
		/**
		 * These four instructions differ only in the quoted setting name, so each can be
		 * translated separately to match that setting's own label.
		 */
		public String autostartInstruction = "One last thing! Please scroll down to this app and enable “Autostart” in settings, for the app to run perfectly.";
		public String startupAppsInstruction = "One last thing! Please scroll down to this app and enable “Startup apps” in settings, for the app to run perfectly.";
		public String autoLaunchInstruction = "One last thing! Please scroll down to this app and enable “Auto Launch” in settings, for the app to run perfectly.";
		public String protectedAppsInstruction = "One last thing! Please add this app to “Protected apps” in setting, for the app to run perfectly.";
		/**
		 * #APP_NAME is literal text in these strings and nothing in this class replaces it, so
		 * code that displays them must substitute it itself.
		 */
		public String getMostOutOfTitle = "Get the most out of #APP_NAME";
		public String setupCompletionDescription = "By completing the setup, #APP_NAME can  identify calls and help protect you from phone spam.";
		public String setupIncompleteWarning = "If you do not complete the setup, #APP_NAME cannot help you identify spam callers.";
		public String completeSetupButton = "Complete Setup";
		public String setupRequiredMessage = "#APP_NAME cannot identify and help protect you from spam callers if you do not complete the setup of the app.";
		public String activateButton = "Activate";
		public String settingsRequiredMessage = "#APP_NAME cannot identify and help protect you from spam callers if you do not enable the settings.";
		public String settingsEnablingDescription = "By enabling the settings, #APP_NAME can  identify calls and help protect you from phone spam.";
		public String settingsDisabledWarning = "If you do not enable the settings, #APP_NAME cannot help you identify spam callers.";
		/**
		 * Upper-case values such as this one are stored in capitals; the case is part of the text
		 * and is not applied by this class.
		 */
		public String seeWhoIsCallingTitle = "SEE WHO IS CALLING";
		public String spamIdentifyPromise = "Don't fear! We will identify spam calls!";
		public String whoIsCallingTitle = "WHO IS CALLING";
		public String freeCallerFactsDescription = "Get free facts instantly on who is calling you – also if caller is not your contact.";
		public String callLogPermissionDescription = "By allowing this permission the app will have access to your phone's Call Log in order to identify numbers.";
		public String callLogPermissionLabel = "Call Log";
		public String beMoreInformedTitle = "BE MORE INFORMED";
		public String callInformationDescription = "See easily information on calls to your contacts. Also, see statistics and more.";
		public String betterServiceTitle = "DO YOU WANT BETTER SERVICE?";
		public String locationQuestion = "Can we see your location?";
		public String locationConsentLong = "Allow us to access your location data and share it with our partners, to provide: app improvements, local weather forecasts, map options, more relevant ads, attribution, analytics, and research. You may withdraw your consent at any time in settings by cancelling ad personalization.";
		/**
		 * Unlike locationConsentLong, this value carries HTML anchor and underline tags, so it
		 * must be shown through an HTML-aware path or the tags appear as raw text.
		 */
		public String locationConsentHtml = "Allow us to access your location data and share it with our <a href=\"http://legal.calldorado.com/privacy-policy/#transfer-of-data\"><u>partners</u></a>, to provide: app improvements, local weather forecasts, map options, more relevant ads, attribution, analytics, and research.";
		public String withdrawConsentNote = "You may withdraw your consent at any time in settings.";
		public String thankYouTitle = "THANK YOU!";
		public String proceedButton = "Proceed";
		public String gotItButton = "OK, got it";
		public String agreeButton = "I AGREE";
		public String licensesLabel = "Licenses";
		/**
		 * The token ## is left unreplaced by this class; the caller must swap it out before
		 * display.
		 */
		public String errorRetryMessage = "Error: ## - try again.";
		public String callBackLabel = "Call back";
		public String quickReplyDescription = "Send quick reply, choose from several";
		public String addContactLabel = "Add caller to your contacts";
		public String sendSmsLabel = "Send SMS";
		public String changeSettingsLabel = "Change settings";
		public String goodMorningGreeting = "Good morning";
		public String goodAfternoonGreeting = "Good afternoon";
		public String goodEveningGreeting = "Good evening";
		/**
		 * XX:XX and YY:YY are literal tokens for the two times, left for the caller to replace.
		 */
		public String sunTimesMessage = "Today, the sun rises at XX:XX and sets at YY:YY";
		public String summaryLabel = "Summary";
		public String lastCallLabel = "Last call";
		public String tapToCallHint = "Tap to call this number";
		public String tapToSeeMapHint = "Tap to see map";
		public String tapToSendEmailHint = "Tap to send email";
		public String tapToSeeMoreHint = "Tap to see more";
		public String editContactLabel = "Edit contact";
		public String tapToReturnToCallHint = "Tap to go back to call";
		public String alternativeBusinessLabel = "Alternative business";
		public String factsLabel = "Facts";
		public String sendEmailToLabel = "Send email to";
		public String quickSmsLabel = "Quick SMS";
		public String insertTextHint = "Insert text here";
		/**
		 * These labels use the literal token xxx and end with ": " so that a value can be appended
		 * directly after the colon.
		 */
		public String callsTodayCountLabel = "Number of calls with xxx today: ";
		public String callsWeekCountLabel = "Number of calls with xxx this week: ";
		public String callsMonthCountLabel = "Number of calls with xxx this month: ";
		public String minutesTodayLabel = "Minutes called with xxx today: ";
		public String minutesWeekLabel = "Minutes called with xxx this week: ";
		public String minutesMonthLabel = "Minutes called with xxx this month: ";
		public String minutesTotalLabel = "Minutes called with xxx total: ";
		/**
		 * Weather labels are plain words; this class holds no mapping from weather conditions to
		 * them.
		 */
		public String clearWeatherLabel = "Clear";
		public String cloudyWeatherLabel = "Cloudy";
		public String foggyWeatherLabel = "Foggy";
		public String hazyWeatherLabel = "Hazy";
		public String icyWeatherLabel = "Icy";
		public String rainyWeatherLabel = "Rainy";
		public String snowyWeatherLabel = "Snowy";
		public String stormyWeatherLabel = "Stormy";
		public String windyWeatherLabel = "Windy";
		public String unknownLabel = "Unknown";
		public String appNotApprovedTitle = "App not approved for Calldorado Release";
		public String appNotApprovedMessage = "This app has not yet been approved for release with Calldorado, please submit an APK on My Calldorado for review. You can still continue to test your app.";
		public String seeWhoIsCallingPrompt = "See who is calling";
		public String swipeToStartMessage = "Swipe to get started right away!";
		public String proceedOnboardingButton = "Proceed";
		public String beMoreInformedHeading = "Be more informed";
		public String easyCallInfoDescription = "Easily see call information about your contacts. Also, see statistics and more.";
		public String contactsAccessQuestion = "Can we access your contacts?";
		public String whoIsCallingQuestion = "Who is calling?";
		public String takeNotesDescription = "Easily take notes right after a call, so you don't miss any important detail.";
		public String manageCallsQuestion = "Can we manage calls?";
		public String inVicinityQuestion = "Who is in vicinity?";
		public String realtimeNearbyDescription = "See real-time if your contacts are nearby.";
		public String locationAccessQuestion = "Can we see your location?";
		public String spamCallerLabel = "SPAM caller";
		public String searchResultLabel = "Search result";
		public String unknownContactLabel = "Unknown contact";
		public String writeEmailLabel = "Write an email";
		public String setReminderLabel = "Set a reminder";
		public String removeAdsLabel = "Get rid of ads";
		public String whatsappContactLabel = "Contact with Whatsapp";
		public String skypeContactLabel = "Contact with Skype";
		public String searchOnGoogleLabel = "Search on Google";
		public String warnFriendsLabel = "Warn your friends";
		public String missedCallTitle = "You missed a call";
		public String unansweredCallLabel = "Unanswered call";
		public String callBackQuestion = "want to call back?";
		public String callAgainQuestion = "want to call again?";
		public String alternativesLabel = "Alternatives";
		public String detailsLabel = "Details";
		public String sponsoredLabel = "Sponsored";
		public String installLabel = "install";
		public String endCallLabel = "END CALL";
		public String identifyContactLabel = "Identify contact";
		public String enterNameHint = "Enter name";
		/**
		 * cancelLabel, cancelReportLabel and cancelPermissionLabel hold the same English text but
		 * are separate fields, so a translation may set one without touching the others;
		 * CroatianStrings, for example, sets only cancelLabel.
		 */
		public String cancelLabel = "Cancel";
		public String reminderLabel = "Reminder";
		/**
		 * ### is a literal token left for the caller to replace; spamWarningSmsTemplate uses the
		 * same token.
		 */
		public String callBackTemplate = "Call back ###";
		public String avoidSpamCallsTitle = "Avoid Spam Calls";
		/**
		 * The value ends with a space after the colon so that text appended by the caller follows
		 * directly, and \n\n puts a blank line between the two sentences.
		 */
		public String spamWarningSmsTemplate = "Hi I just wanted to let you know that I am receiving spam calls from this number: ### \n\nIf you want to receive spam alerts, download this app with caller ID: ";
		public String contactShareSmsTemplate = "Hi, i want to share this contact with you. Click on the attachment to save the contact.\n\nDownload CIA to identify unknown numbers: ";
		public String contactSuggestionLabel = "Contact suggestion";
		public String blockContactQuestion = "Are you sure you want to block this contact?";
		public String undoLabel = "Undo";
		public String numberBlockedMessage = "The number is blocked";
		public String numberUnblockedMessage = "The number is unblocked";
		public String reminderSetMessage = "Reminder is set";
		public String pickTimeLabel = "Pick a time";
		/**
		 * The durations are only text; the numbers inside them are not read by this class.
		 */
		public String fiveMinutesLabel = "5 minutes";
		public String thirtyMinutesLabel = "30 minutes";
		public String oneHourLabel = "1 hour";
		public String customTimeLabel = "Custom time";
		public String cantTalkCallLaterText = "Can’t talk right now, I’ll call you later";
		public String cantTalkTextMeText = "Can’t talk right now, text me";
		public String onMyWayText = "On my way…";
		public String customMessageLabel = "Custom message";
		public String smsLabel = "SMS";
		public String dragLabel = "Drag";
		public String dismissLabel = "Dismiss";
		public String readMoreLabel = "Read more";
		public String poorNetworkMessage = "Sorry, no results due to poor network coverage.";
		public String privateNumberLabel = "Private number...";
		public String searchingLabel = "Searching...";
		public String callCompleteLabel = "Call complete";
		public String noAnswerLabel = "No answer";
		public String otherLabel = "Other";
		public String redialLabel = "Redial";
		public String callNowLabel = "Call now";
		public String saveLabel = "Save";
		public String missedCallLabel = "Missed call";
		public String contactSavedMessage = "Contact saved";
		public String newContactLabel = "New Contact";
		public String sendLabel = "Send";
		public String foundInLabel = "Found in";
		public String foundInContactsLabel = "Found in contacts";
		public String reviewOptionalHint = "Write a review (optional)";
		public String writeReviewLabel = "Write a review";
		public String ratingSentMessage = "Rating sent";
		public String rateCompanyLabel = "Rate this company";
		public String settingsWordLabel = "settings";
		public String callerIdSettingsTitle = "Caller ID settings";
		public String missedCallOptionLabel = "Missed call";
		public String missedCallCallerIdDescription = "Caller ID after a missed call with multiple options to handle contact information.";
		public String completedCallLabel = "Completed call";
		public String completedCallCallerIdDescription = "Caller ID after a call is completed with multiple options to handle contact information.";
		public String noAnswerOptionLabel = "No answer";
		public String unansweredCallCallerIdDescription = "Caller ID after an unanswered call with multiple options to handle contact information.";
		public String realtimeCallerIdTitle = "Real-time caller ID";
		public String realtimeCallerIdDescription = "Identify callers - even the ones not in your contact list.";
		public String extrasLabel = "Extras";
		public String showCallerIdForContactsLabel = "Show caller ID for contacts in phonebook";
		public String realtimeCallerIdPlacementTitle = "Placement of real-time caller ID";
		public String placementLabel = "Placement";
		public String topLabel = "Top";
		public String centerLabel = "Center";
		public String bottomLabel = "Bottom";
		public String aboutLabel = "About";
		public String supportLabel = "Support";
		public String usageAndPrivacyLinkLabel = "Read the Usage and Privacy Terms";
		public String reportIssueLabel = "Report Issue";
		/**
		 * Paragraphs are separated by \n\n inside this single value, so it needs a multi-line view
		 * to display as intended.
		 */
		public String reportIssueDescription = "By continuing you will be guided to your mail, in which a data file will be attached.\n\nThis file contains crash data related to the issue in your application. The data collected is only used to inform us of the crashes in your application in order for our developers to analyze reasons for the error and fix any issues in future updates. The file does not in any way identify users or collect any personal information and will only be used to solve the reported issue. \n\nBy proceeding you confirm that you agree for this service to have unrestricted rights to collect crash reporting data for the above-mentioned purposes. \n\nIn this mail please describe the issue experienced.";
		public String cancelReportLabel = "Cancel";
		public String emailIssueTitle = "EMAIL ISSUE";
		public String reportIssueTitle = "Report Issue";
		public String versionLabel = "Version";
		public String currentScreenLabel = "Current screen";
		public String changesDelayedMessage = "Changes will take effect in a few minutes";
		public String pleaseNoteTitle = "Please note";
		public String realtimeRequiresOtherFeatureNote = "Real-time caller ID can only be active with at least one other caller ID feature activated.";
		public String unknownCallerLabel = "Unknown caller";
		public String unknownCallerCallerIdDescription = "Caller ID after a call from a number not in your contact list with multiple options to handle contact information.";
		public String freeCallerIdTitle = "Free Caller ID";
		public String freeCallerIdIntro = "now has free caller ID. It will identify callers for you - even the ones not in your contact list. Caller ID will show as a pop-up after calls and you can fully adjust it to your preferences.\n\nEnable/disable caller ID in settings at any time.\n\nRead the Usage and Privacy Terms";
		/**
		 * Holds one %s specifier, so String.format needs at least one argument with it or throws
		 * MissingFormatArgumentException; the other %s templates below follow the same rule.
		 */
		public String welcomeTemplate = "Welcome to %s";
		public String welcomeCallerIdDescription = "%s identifies callers for you - even the ones not in your contact list. Caller ID shows as a pop-up during and after calls.\n\nYou can modify Caller ID screens to your preferences in settings.\n\nBy using this service, you agree to the EULA and Privacy Policy.\n\nEnjoy!";
		public String settingsActionLabel = "settings";
		public String privacyPolicyLabel = "Privacy Policy";
		public String eulaLabel = "EULA";
		public String blockLabel = "Block";
		public String blockedLabel = "Blocked";
		public String mapLabel = "Map";
		public String likeLabel = "Like";
		public String unknownContactNameLabel = "Unknown contact";
		public String editPhoneInfoPrompt = "Edit info for phone number:";
		public String helpIdentifyNumberPrompt = "Help others identify this number";
		public String helpSureButton = "Sure - I'd love to help!";
		public String helpThanksMessage = "Thanks for helping out!";
		public String businessNumberLabel = "Business number";
		public String categoryLabel = "Category";
		public String businessNameLabel = "Business name";
		public String submitLabel = "Submit";
		public String firstNameLabel = "First name";
		public String lastNameLabel = "Last name";
		public String streetAddressLabel = "Street address";
		public String zipCodeLabel = "Zip code";
		public String cityLabel = "City";
		public String fillOutPrefix = "Please fill out ";
		public String hideScreenAgainLabel = "Don’t show this screen for this number again";
		public String freeCallerIdEulaText = "now has free caller ID. It will identify callers for you - even the ones not in your contact list. Caller ID will show as a pop-up after calls and you can fully adjust it to your preferences.\n\nBy using this service, you agree to the EULA and Privacy Policy (includes info about cookies).\n\nIf you do not agree, please disable Caller ID in the settings.";
		public String goToAppLabel = "Go to app";
		public String changesSavedMessage = "Changes saved";
		public String useLocationForSearchLabel = "Use your location to improve search results";
		public String permissionsRequiredMessage = "In order to enable Caller ID functions all permissions must be granted. Do you wish to change permissions settings?";
		public String enableMoreScreensMessage = "Please enable more screens in order to use this feature.";
		public String overlayPermissionTitle = "Overlay Permission";
		public String overlayPermissionMessage = "In order to use the free caller ID feature, we must ask for the overlay permission. After enabling the permission just press back";
		public String okayLabel = "Okay";
		public String permissionsExplainedTitle = "Permissions explained";
		public String permissionsNeededMessage = "In order to be able to use all app features the following permissions are needed:";
		public String permissionsReasonPlaceholder = "explain something about why we need permissions set here";
		public String cancelPermissionLabel = "Cancel";
		public String nextLabel = "Next";
		/**
		 * These fields are private to Strings, so subclasses declared in their own files, such as
		 * CroatianStrings, cannot assign them, and no language set can change their English
		 * values.
		 */
		private String phoneStatePermissionName = "Phone State";
		private String fineLocationPermissionName = "Fine Location";
		private String contactsPermissionName = "Contacts";
		private String overlayPermissionName = "Overlay";
		private String phoneStateGrantedMessage = "Phone state permission is activated. This allows us to bla. bla..";
		private String fineLocationGrantedMessage = "Fine location permission is activated. This allows us to bla. bla..";
		private String contactsGrantedMessage = "Write contacts permission is activated. This allows us to bla. bla..";
		private String overlayGrantedMessage = "Overlay permission is activated";
		private String permissionGrantedMessage = "Permission is activated. We're happy";
		private String phoneStateDeniedMessage = "Phone state permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
		private String fineLocationDeniedMessage = "Fine location permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
		private String contactsDeniedMessage = "Write contacts permission is not activated. We need you to activate this permission to bla. bla. To grant the permission, please click this field";
		private String overlayDeniedMessage = "Overlay permission is not activated. It needs to be activated for Calldorado to work.\np\np\np\np\np\np\np\n\np\np";
		private String defaultPermissionDeniedMessage = "Default permission needs to be activated. Please click this field to grant permission";
		public String neverAskAgainLabel = "Never ask again";
		public String newCallerIdFeatureTitle = "New Caller ID Feature";
		public String tryCallerIdLabel = "Try Caller ID";
		public String noThanksLabel = "No, thanks";
		public String newFeatureAllowTemplate = "New feature allows %s to identify calls for you";
		public String featureIdentifiesCallsTemplate = "%s will identify calls for you";
		public String allowLabel = "Allow";
		public String denyLabel = "Deny";
		public String callBlockingTitle = "Call Blocking";
		public String manageBlockedNumbersLabel = "Manage blocked numbers";
		public String manageNumbersThatLabel = "Manage the numbers that";
		public String blocksForYouLabel = "blocks for you";
		/**
		 * Holds in one %s template the same words that manageNumbersThatLabel and
		 * blocksForYouLabel hold as separate pieces. The fields are independent, so a translation
		 * must set both forms to keep them alike.
		 */
		public String manageNumbersThatAppTemplate = "Manage the numbers that %s blocks for you";
		public String blockedNumbersLabel = "Blocked numbers";
		public String callLogLabel = "Call log";
		public String selectCountryLabel = "Select country";
		public String whatToBlockLabel = "What to block";
		public String howToBlockLabel = "How to block";
		public String myBlockedNumbersLabel = "My blocked numbers";
		public String hiddenNumbersLabel = "Hidden numbers";
		public String internationalNumbersLabel = "International numbers";
		public String addManuallyLabel = "Add manually";
		public String unknownNumberCallersLabel = "Callers that show their numbers as unknown";
		public String differentPrefixCallersLabel = "Callers with a country prefix different from your own number";
		public String myListLabel = "My list";
		public String myContactsLabel = "My contacts";
		public String blockPrefixLabel = "Block prefix";
		public String blockPrefixDescription = "Block numbers that start with:";
		public String enterPrefixHint = "Enter prefix";
		public String blockNumberLabel = "Block number";
		public String enterNumberHint = "Enter number";
		public String searchByCountryLabel = "Search by country";
		public String pleaseWaitMessage = "Please wait...";
		public String blockCallsFromContactsLabel = "Block calls from contacts";
		public String prefixLabel = "Prefix";
		public String manualLabel = "Manual";
		public String contactLabel = "Contact";
		public String filterCountryHint = "Filter country name or code";
		public String sendingSmsMessage = "Sending sms...";
		public String failedSmsMessage = "Failed to send SMS. Error: ";
		public String blockFutureCallsLabel = "Block future calls from this number";
		public String manageTutorialsTitle = "Manage tutorials";
		public String toggleTutorialsLabel = "Enable/Disable showing tutorials";
		public String favouriteLabel = "Favourite";
		public String callConfirmPrefix = "Do you want to call ";
		/**
		 * Many fields from here to acceptLabel are ones CroatianStrings assigns. Fields it skips,
		 * such as adPersonalizationAndDataTitle, stay English in that set.
		 */
		public String dataLabel = "Data";
		public String adPersonalizationLabel = "Ad personalization";
		public String adPersonalizationAndDataTitle = "Ad personalization and data";
		public String adPersonalizationDescription = "Make the ads shown more relevant to you.";
		public String locationAdPersonalizationDescription = "Enable or disable location data access. Make the ads shown more relevant to you.";
		public String deleteDataLabel = "Delete your data & content";
		public String deleteDataDescription = "Remove all your data & content from this application. Be aware that this will reset the app and erase all data.";
		public String customizeAdPersonalizationQuestion = "Customize Ad Personalization?";
		public String customizeDataQuestion = "Customize data and ad personalization?";
		public String customizeAdPersonalizationDescription = "By continuing you can customize your preferences for personalized ads.";
		public String customizeDataDescription = "By continuing you can customize your preferences for data sharing and ads with one toggle.";
		public String deleteDataWarning = "Are you sure? If you proceed all data & content will be deleted. We will no longer be able to provide you with our services, to be able to continue using the app you would need to opt-in.";
		public String deleteButtonLabel = "DELETE";
		public String preparingAppMessage = "Preparing app...";
		public String preparingConditionsMessage = "Preparing conditions…";
		public String thankYouDownloadMessage = "Thank you for downloading this app.";
		public String acceptTermsIntro = "In order for it to function, please accept the following terms and conditions.";
		public String noDataCollectionNote = "This app will not use or collect any data that can be used in any way to identify you.";
		public String euRegulationsMessage = "Due to new EU regulations we have updated our conditions.";
		public String reviewAcceptMessage = "Please review and accept to continue to use this app.";
		public String acceptTermsRequiredMessage = "Please accept terms & conditions in order for this app to work.";
		public String tryAgainLabel = "Try Again";
		public String continueButtonLabel = "CONTINUE";
		public String acceptLabel = "accept";
		/**
		 * Copied from acceptLabel once, at field initialization, when acceptLabel still holds
		 * "accept". A subclass that reassigns acceptLabel leaves this field English unless it
		 * reassigns it as well.
		 */
		public String acceptLabelCopy = acceptLabel;
		public String appIconLabel = "Application icon";
		public String navigationLaunchActivityLabel = "Navigation launch Activity";
		public String callerIdMissedCallsLabel = "Caller ID for missed calls";
		public String callerIdCompletedCallsLabel = "Caller ID for completed calls";
		public String callerIdUnansweredCallsLabel = "Caller ID for unanswered calls";
		public String activateCallerIdLabel = "Activate Caller ID";
		public String activateCallerIdUnknownLabel = "Activate Caller ID for unknown callers";
		public String callerIdContactsLabel = "Caller ID for contacts";
		public String useLocationSearchLabel = "Use location to improve search results";
		public String enableNumberSearchLabel = "Enable number search";
		public String callBackLastCallerLabel = "Call back to last caller";
		public String headerCallerIdSettingsLabel = "Header Caller ID settings";
		public String headerCallBlockingLabel = "Header Call Blocking";
		public String headerExtrasLabel = "Header Extras";
		public String headerDataLabel = "Header Data";
		public String headerAboutLabel = "Header About";
		public String headerSupportLabel = "Header Support";
		public String playCallRecordingLabel = "Play call recording";
		/**
		 * Texts of the permission steps in Optin. locationPopupText is rendered as HTML.
		 */
		public String phoneExplanation = "Allow access to phone calls so that incoming calls can be identified.";
		public String contactsExplanation = "Allow access to your contacts so that callers can be shown by name and saved as contacts.";
		/**
		 * Same English text as locationQuestion and locationAccessQuestion, kept in its own field
		 * so the popup can be translated separately.
		 */
		public String locationPopupTitle = "Can we see your location?";
		public String locationPopupText = "Your location lets the app show local information about callers. You can turn this off at any time in the settings.";
		/**
		 * Same value as continueButtonLabel but a separate field, so translating one does not
		 * change the other; CroatianStrings sets only continueButtonLabel.
		 */
		public String continueButtonText = "CONTINUE";
	}
}
