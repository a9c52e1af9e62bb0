/*
 * Sets Spanish interface text for a caller identification feature by filling fields inherited from
 * Localizer.Strings inside a single constructor, grouped by screen: setup and autostart prompts,
 * onboarding, the post-call card, quick replies and reminders, caller ID settings, the welcome and
 * terms text, number editing and permissions, and call blocking. There are no methods and no
 * logic; each field gets one string literal, and building an instance is the only step. Some
 * literals hold tokens such as #APP_NAME, xxx, ## or ###, which this class never replaces. Others
 * use %s, which only a format call such as String.format fills in.
 */
package net.beltaza.notes.strings;

/**
 * Public and not final, so other code can extend it, while the protected constructor limits who
 * can create it. The assigned names are not declared here, so they must resolve to fields this
 * class inherits from Localizer.Strings.
 */
public class CallerIdStrings extends Localizer.Strings
{

    /**
     * Protected, so only subclasses and code in the same package can call it. Each call builds a
     * new object that gets the same values, because nothing here depends on arguments or outside
     * state.
     */
    protected CallerIdStrings()
    {
        // Java runs the superclass constructor before any of the assignments below. Any value
        // Localizer.Strings gives these fields in its own constructor is therefore replaced by the
        // Spanish text.
        super();

        remindersNotificationToggle = "Mostrar recordatorios en notificaciones";

        //warning to enable autostart
        autostartInstruction = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Inicio automático\" en los ajustes, para que la aplicación funcione perfectamente.";
        // Same sentence as autostartInstruction except for the quoted setting name. The
        // backslash-escaped quotes put literal double quotes around that name in the text.
        startupAppsInstruction = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Aplicaciones de inicio\" en los ajustes, para que la aplicación funcione perfectamente.";
        autoLaunchInstruction = "¡Una última cosa! Deslízate hacia abajo en la aplicación y activa \"Ejecución automática\" en los ajustes, para que la aplicación funcione perfectamente.";
        // Unlike the three texts above, this one asks the user to add the app to a list rather
        // than swipe down to a toggle. Changing the wording of one of these four does not change
        // the others.
        protectedAppsInstruction = "¡Una última cosa! Agrega esta aplicación a \"Aplicaciones protegidas\" en los ajustes, para que la aplicación funcione perfectamente.";

        // The literal token #APP_NAME stays in the text as written. The same token recurs in the
        // setup and settings messages that follow, so any code that replaces it has to handle all
        // of them.
        getMostOutOfTitle = "Aprovecha al máximo #APP_NAME";
        setupCompletionDescription = "Si completas la instalación, #APP_NAME podrá identificar llamadas y protegerte ante el spam telefónico.";
        setupIncompleteWarning = "Si no completas la instalación, #APP_NAME no podrá ayudarte a identificar llamadas que sean spam.";
        completeSetupButton = "Completar la instalación";
        setupRequiredMessage = "#APP_NAME no podrá identificar llamadas que sean spam ni protegerte de ellas si no completas la instalación de la aplicación.";
        activateButton = "Activar";
        settingsRequiredMessage = "#APP_NAME no podrá identificar llamadas que sean spam ni protegerte de ellas si no activas los ajustes.";
        settingsEnablingDescription = "Al activar los ajustes, #APP_NAME podrá identificar las llamadas y protegerte del spam telefónico.";
        settingsDisabledWarning = "Si no activas los ajustes, #APP_NAME no podrá identificar las llamadas que sean spam.";

        // The headings in this group are written in capitals inside the literal itself. Changing
        // their case means editing the text, not a style.
        seeWhoIsCallingTitle = "VER QUIÉN ESTÁ LLAMANDO";
        spamIdentifyPromise = "¡No temas! ¡Identificaremos las llamadas spam!";
        whoIsCallingTitle = "QUIÉN ESTÁ LLAMANDO";
        freeCallerFactsDescription = "Obtén datos gratis al instante sobre quién te está llamando. Incluso si el que llama no es tu contacto.";
        callLogPermissionDescription = "Al conceder este permiso, la aplicación tendrá acceso al Registro de llamadas de tu teléfono para identificar números.";
        callLogPermissionLabel = "Registro de llamadas";
        beMoreInformedTitle = "INFÓRMATE MÁS";
        callInformationDescription = "Ve fácilmente información sobre llamadas a tus contactos. También ve estadísticas y más.";
        betterServiceTitle = "¿QUIERES UN MEJOR SERVICIO?";
        locationQuestion = "¿Podemos ver tu ubicación?";
        thankYouTitle = "¡GRACIAS!";
        proceedButton = "Continuar";

        // gotItButton is a separate field from proceedButton and okayLabel, so each button label
        // can be changed on its own.
        gotItButton = "Bien, entendido";

        // Three fixed greetings. Choosing one by time of day is not done here.
        goodMorningGreeting = "Buenos días";
        goodAfternoonGreeting = "Buenas tardes";
        goodEveningGreeting = "Buenas noches";
        callBackLabel = "Devolver llamada";
        quickReplyDescription = "Enviar respuesta rápida. Elige entre varias";
        addContactLabel = "Agregar persona que llama a tus contactos";
        sendSmsLabel = "Enviar SMS";
        changeSettingsLabel = "Cambiar ajustes";
        // XX:XX and YY:YY are literal tokens marking the sunrise and sunset times. They are kept
        // exactly as written, so code that swaps them must match these exact characters.
        sunTimesMessage = "Hoy, el sol sale a las XX:XX y se pone a las YY:YY";
        summaryLabel = "Resumen";
        lastCallLabel = "Última llamada";
        tapToCallHint = "Toca para llamar a este número";
        tapToSeeMapHint = "Toca para ver el mapa";
        tapToSendEmailHint = "Toca para enviar un email";
        tapToSeeMoreHint = "Toca para ver más";
        tapToReturnToCallHint = "Toca para volver a la llamada";
        editContactLabel = "Editar contacto";
        alternativeBusinessLabel = "Negocio alternativo";
        // The ## token marks where an error code goes. It differs from the ### and ##1 tokens used
        // in other texts, so each needs its own matching.
        errorRetryMessage = "Error: ## - intenta de nuevo.";
        licensesLabel = "Licencias";
        // Each of these seven statistics labels holds the xxx token and ends with a colon and a
        // trailing space. Text appended directly after the label therefore stays separated from
        // it.
        callsTodayCountLabel = "Número de llamadas con xxx hoy: ";
        callsWeekCountLabel = "Número de llamadas con xxx esta semana: ";
        callsMonthCountLabel = "Número de llamadas con xxx este mes: ";
        minutesTodayLabel = "Minutos de llamada con xxx hoy: ";
        minutesWeekLabel = "Minutos de llamada con xxx esta semana: ";
        minutesMonthLabel = "Minutos de llamada con xxx este mes: ";
        minutesTotalLabel = "Minutos de llamada con xxx en total: ";
        // Nine weather descriptions. The unknownLabel that follows is a separate, general
        // "unknown" text that is not tied to weather.
        clearWeatherLabel = "Despejado";
        cloudyWeatherLabel = "Nublado";
        foggyWeatherLabel = "Neblinoso";
        hazyWeatherLabel = "Brumoso";
        icyWeatherLabel = "Helado";
        rainyWeatherLabel = "Lluvioso";
        snowyWeatherLabel = "Nevado";
        stormyWeatherLabel = "Tormentoso";
        windyWeatherLabel = "Ventoso";
        unknownLabel = "Desconocido";

        swipeToStartMessage = "Desliza el dedo para comenzar!";
        beMoreInformedHeading = "Mantente más informado";
        easyCallInfoDescription = "Obtén información fácilmente sobre las llamadas a tus contacto. Además, obtén estadísticas y más.";
        contactsAccessQuestion = "¿Podemos tener acceso a tus contactos?";
        // Same text as proceedButton, but a different field. Editing one does not change the
        // other.
        proceedOnboardingButton = "Continuar";
        whoIsCallingQuestion = "¿Quién llama?";
        takeNotesDescription = "Obtén información gratis instantáneamente sobre quién te está llamando, aun si quien llama no es tu contacto.";
        manageCallsQuestion = "¿Podemos gestionar las llamadas?";
        inVicinityQuestion = "¿Quién se encuentra cerca?";
        realtimeNearbyDescription = "Descubre en tiempo real si tus contactos se encuentran cerca.";
        // Same question text as locationQuestion, held in a separate field for the onboarding
        // flow.
        locationAccessQuestion = "¿Podemos ver tu ubicación?";

        newCallerIdFeatureTitle = "Nueva función de identificación de llamadas";
        tryCallerIdLabel = "Pruebe la identificación de llamadas";
        noThanksLabel = "No, gracias";
        // %s is a java.util.Formatter specifier, and this template has exactly one. Passing it to
        // String.format with one argument, for example the app name, inserts it in place. Adding a
        // second %s without a second argument would make String.format throw
        // MissingFormatArgumentException.
        newFeatureAllowTemplate = "Nueva función que permite que %s que identifique llamadas por usted";
        featureIdentifiesCallsTemplate = "%s identificará las llamadas por ti";
        allowLabel = "Permitir";
        denyLabel = "Denegar";

        // This group holds the post-call card's actions and labels. Several of them name
        // third-party services only as plain text.
        spamCallerLabel = "Persona que realiza llamadas no solicitadas";
        searchResultLabel = "Buscar resultado";
        unknownContactLabel = "Contacto desconocido";
        writeEmailLabel = "Escribir un correo electrónico";
        setReminderLabel = "Establecer un recordatorio";
        removeAdsLabel = "Eliminar avisos";
        whatsappContactLabel = "Contactar con Whatsapp";
        skypeContactLabel = "Contactar con Skype";
        searchOnGoogleLabel = "Buscar en Google";
        warnFriendsLabel = "Advertir a tus amigos";
        missedCallTitle = "Tienes una llamada perdida";
        unansweredCallLabel = "Llamada sin responder";
        callBackQuestion = "¿quieres devolver la llamada?";
        callAgainQuestion = "¿quieres llamar de nuevo?";
        alternativesLabel = "Alternativas";
        detailsLabel = "Detalles";
        sponsoredLabel = "Patrocinado";
        installLabel = "Instalar";

        endCallLabel = "FINALIZAR LLAMADA";

        identifyContactLabel = "Identificar contacto";
        enterNameHint = "Ingresar nombre";
        cancelLabel = "Cancelar";
        reminderLabel = "Recordatorio";

        // The ### token marks where the number goes. It is the same token used inside
        // spamWarningSmsTemplate below.
        callBackTemplate = "Devolver llamada a ###";
        avoidSpamCallsTitle = "Evitar llamadas no solicitadas";
        // \n\n puts a blank line between the two paragraphs of the SMS. The text ends with a colon
        // and a space with nothing after it, so anything added to it lands directly after that
        // space.
        spamWarningSmsTemplate = "Hola, quería hacerles saber que estoy recibiendo llamadas no solicitadas de este número: ###\n\nSi quieres recibir alertas de spam, descarga esta aplicación con ID de llamadas: ";
        contactShareSmsTemplate = "Hola, quiero compartir este contacto contigo. Haz clic en el adjunto para guardar el contacto.\n\nDescarga CIA para identificar números desconocidos: ";
        contactSuggestionLabel = "Sugerencia de contacto";

        undoLabel = "Deshacer";
        numberBlockedMessage = "El número está bloqueado";
        numberUnblockedMessage = "El número esta desbloqueado";
        reminderSetMessage = "Se estableció  el recordatorio";
        pickTimeLabel = "Escoge una hora";
        // The three durations are fixed text. The numbers in them are not parsed here to set any
        // timer.
        fiveMinutesLabel = "5 minutos";
        thirtyMinutesLabel = "30 minutos";
        oneHourLabel = "1 hora";
        customTimeLabel = "Hora personalizada";
        cantTalkCallLaterText = "No puedo hablar ahora, te llamaré más tarde";
        cantTalkTextMeText = "No puedo hablar ahora, envíame texto";
        onMyWayText = "En camino...";
        customMessageLabel = "Mensaje personalizado";
        smsLabel = "SMS";
        dragLabel = "Arrastre";
        dismissLabel = "Descarte";
        readMoreLabel = "Leer más";
        poorNetworkMessage = "No hay resultados debido a una cobertura de red precaria.";
        privateNumberLabel = "Número privado...";
        searchingLabel = "Buscando...";
        callCompleteLabel = "Llamada completa";
        noAnswerLabel = "Sin respuesta";
        otherLabel = "Otro";
        redialLabel = "Volver a marcar";
        callNowLabel = "¡Llamar ahora!";
        saveLabel = "Guardar";
        // ##1 is a literal token for the call time. It is distinct from the plain ## used in
        // errorRetryMessage.
        missedCallLabel = "Llamada perdida a las: ##1";
        contactSavedMessage = "Contacto guardado";
        newContactLabel = "Nuevo contacto";
        sendLabel = "Enviar";
        foundInLabel = "Encontrado en";
        foundInContactsLabel = "Encontrado en contactos";
        reviewOptionalHint = "Escribir una reseña (opcional)";
        writeReviewLabel = "Escribir una reseña";
        ratingSentMessage = "Calificación enviada";
        rateCompanyLabel = "Calificar a esta compañía";
        blockContactQuestion = "¿Está seguro de que deseas bloquear a este contacto?";

        // settingsWordLabel and settingsActionLabel hold identical text but are separate fields,
        // so they can diverge.
        settingsWordLabel = "configuración";
        callerIdSettingsTitle = "Configuración del identificador de llamadas";
        // Each caller ID option pairs a short label with a longer description. The descriptions
        // share one sentence pattern, so a wording change usually has to be repeated across all of
        // them.
        missedCallOptionLabel = "Llamada perdida";
        missedCallCallerIdDescription = "Se ve la pantalla del identificador de llamadas después de una llamada perdida con opciones múltiples para manejar la información del contacto.";
        completedCallLabel = "Llamada finalizada";
        completedCallCallerIdDescription = "Se ve la pantalla del identificador de llamadas después de finalizar una llamada con opciones múltiples para manejar la información del contacto.";
        noAnswerOptionLabel = "Sin respuesta";
        unansweredCallCallerIdDescription = "Se ve la pantalla del identificador de llamadas después de una llamada no respondida con opciones múltiples para manejar la información del contacto.";
        realtimeCallerIdTitle = "Identificador de llamadas en tiempo real";
        realtimeCallerIdDescription = "Identificar llamadas - incluso de contactos que no están en tu lista.";
        extrasLabel = "Adicionales";
        showCallerIdForContactsLabel = "Mostrar la identificación de llamadas para los contactos en tu libreta de contactos";
        realtimeCallerIdPlacementTitle = "Ubicación del identificador de llamadas en tiempo real";
        placementLabel = "Ubicación";
        topLabel = "Arriba";
        centerLabel = "Centro";
        bottomLabel = "Abajo";
        aboutLabel = "Acerca de";
        usageAndPrivacyLinkLabel = "Lee los Términos de uso y privacidad";
        versionLabel = "Versión";
        currentScreenLabel = "Pantalla actual";
        changesDelayedMessage = "Los cambios se efectuarán en unos minutos";
        pleaseNoteTitle = "Tenga en cuenta";
        // This note states the rule that real-time caller ID needs at least one other caller ID
        // service turned on. This class only holds the text and does not enforce the rule.
        realtimeRequiresOtherFeatureNote = "El identificador de llamadas en tiempo real solo puede estar activo con al menos otro servicio de identificador de llamadas activo.";

        //Caller id options titles and descriptions
        unknownCallerLabel = "Llamada de contacto desconocido";
        unknownCallerCallerIdDescription = "Se ve la pantalla del identificador de llamadas después de una llamada de un contacto que no está en tu lista con opciones múltiples para manejar la información del contacto.";
        reportIssueLabel = "Reportar problema";


        freeCallerIdTitle = "Identificador de llamadas gratis";
        // freeCallerIdIntro and freeCallerIdEulaText share their first paragraph word for word but
        // end differently. Editing the shared part in one field does not update the other.
        freeCallerIdIntro = "ahora tiene identificador de llamadas gratis. Identificará a los que llaman por ti, incluso a los que no están en tu lista de contactos. El identificador de llamadas aparecerá después de las llamadas y podrás ajustarlo completamente para que se adapten a tus preferencias.\n\nActiva o desactiva el identificador de llamadas en configuración en cualquier momento.\n\nLee los Términos de uso y privacidad";
        // One %s for the app name, followed by a trailing newline, so text placed right after it
        // starts on a new line.
        welcomeTemplate = "Bienvenido a %s\n";
        // Exactly one %s, at the very start, for the app name. The \n\n sequences split the text
        // into paragraphs.
        welcomeCallerIdDescription = "%s identifica llamadas por ti, incluso las de los contactos que no están en tu lista. El identificador de llamadas aparece como elemento emergente durante y después de las llamadas.\n\nPuedes modificar las pantallas del identificador de llamadas según tus preferencias en configuración.\n\nAl usar este servicio, aceptas el acuerdo de Licencia de software y la Política de privacidad.\n\n¡Que lo disfrutes!";
        settingsActionLabel = "configuración";
        freeCallerIdEulaText = "ahora tiene identificador de llamadas gratis. Identificará a los que llaman por ti, incluso a los que no están en tu lista de contactos. El identificador de llamadas aparecerá después de las llamadas y podrás ajustarlo completamente para que se adapten a tus preferencias.\n\nAl usar este servicio, aceptas el acuerdo de Licencia de software y la Política de privacidad (inclusive la información sobre cookies).\n\nSi no aceptas, deshabilita el identificador de llamadas en la configuración.";
        goToAppLabel = "Ir a la aplicación";
        blockLabel = "Bloquear";
        mapLabel = "MAPA";
        likeLabel = "GUSTAR";
        // Same text as unknownContactLabel, held in a separate field.
        unknownContactNameLabel = "Contacto desconocido";

        editPhoneInfoPrompt = "Editar información del número de teléfono:";
        helpIdentifyNumberPrompt = "Ayuda a otros a identificar este número";
        helpSureButton = "Seguro, ¡me encantaría ayudar!";
        helpThanksMessage = "¡Gracias por tu ayuda!";
        businessNumberLabel = "Número laboral";
        categoryLabel = "Categoría";
        businessNameLabel = "Nombre del negocio";
        // Written in capitals in the literal, unlike saveLabel, which holds the same word in
        // normal case.
        submitLabel = "GUARDAR";
        firstNameLabel = "Nombre";
        lastNameLabel = "Apellido";
        streetAddressLabel = "Dirección";
        zipCodeLabel = "Código postal";
        cityLabel = "Ciudad";
        fillOutPrefix = "Completa todos los campos.";
        hideScreenAgainLabel = "No volver a mostrar esta pantalla para este número.";
        okayLabel = "Ok";
        permissionsNeededMessage = "Para poder usar todas las funciones de la aplicación son necesarios los siguientes permisos:";
        permissionsExplainedTitle = "Permisos explicados";
        overlayPermissionTitle = "Sobrescribir permisos";
        overlayPermissionMessage = "Para usar la función de identificador de llamadas gratis, debemos pedirte que sobrescribas el permiso. Después de activar el permiso solo presiona atrás";
        changesSavedMessage = "Cambios guardados";
        useLocationForSearchLabel = "Usa tu ubicación para mejorar los resultados de la búsqueda";
        permissionsRequiredMessage = "Para poder activar las funciones del Identificador de Llamadas, debes activar todos los permisos. ¿Deseas cambiar la configuración de los permisos?";
        enableMoreScreensMessage = "Activa al menos una pantalla más del Identificador de Llamadas para poder usar esta función";
        neverAskAgainLabel = "No volver a preguntar";

        callBlockingTitle = "Bloqueo de llamada";
        manageBlockedNumbersLabel = "Administrar números bloqueados";
        manageNumbersThatLabel = "Administrar los números que";
        blocksForYouLabel = "bloquea para ti";
        // Holds in one %s template the same wording that manageNumbersThatLabel and
        // blocksForYouLabel give as two separate pieces. Changing the wording means updating all
        // three fields.
        manageNumbersThatAppTemplate = "Administrar los números que %s bloquea para ti";
        blockedNumbersLabel = "Números bloqueados";
        callLogLabel = "Registro de llamadas";
        selectCountryLabel = "Seleccionar país";
        whatToBlockLabel = "Qué bloquear";
        howToBlockLabel = "Cómo bloquear";
        myBlockedNumbersLabel = "Mis números bloqueados";
        hiddenNumbersLabel = "Números ocultos";
        internationalNumbersLabel = "Números internacionales";
        addManuallyLabel = "Agregar manualmente";
        // The two longer descriptions explain the hidden and international options listed just
        // above.
        unknownNumberCallersLabel = "Llamadas que muestran sus números como desconocidos";
        differentPrefixCallersLabel = "Llamadas con un prefijo de país diferente de tu propio número";
        myListLabel = "Mi lista";
        myContactsLabel = "Mis contactos";
        // blockPrefixDescription ends with a colon, so it reads as a lead-in to the prefix the
        // user types into the enterPrefixHint field.
        blockPrefixLabel = "Bloquear prefijo";
        blockPrefixDescription = "Bloquear números que comiencen con:";
        enterPrefixHint = "Ingresar prefijo";
        filterCountryHint = "Filtrar país o número";
        blockNumberLabel = "Bloquear número";
        enterNumberHint = "Ingresar número";
        searchByCountryLabel = "Buscar por país";
        pleaseWaitMessage = "Espera...";
        blockCallsFromContactsLabel = "Bloquear llamadas de contactos";
        prefixLabel = "Prefijo";
        manualLabel = "Manual";
        contactLabel = "Contacto";
    }
}
