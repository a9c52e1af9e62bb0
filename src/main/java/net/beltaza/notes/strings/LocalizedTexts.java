/*
 * Supplies one language's values for the text fields inherited from Localizer.Strings, all set
 * once inside the constructor so they are ready as soon as an instance exists.
 */
package net.beltaza.notes.strings;

/**
 * Fills the text fields declared in Localizer.Strings with Bulgarian strings; only the values here are
 * language-specific.
 */
class LocalizedTexts extends Localizer.Strings {

    /**
     * Protected access lets only this package and subclasses create instances, and the constructor
     * takes no arguments because every value is fixed here.
     */
    protected LocalizedTexts() {
      // Each assignment only replaces an inherited field's value; any field not assigned here
      // keeps whatever the base class gives it.
      dataLabel = "Данни";
      adPersonalizationLabel = "Персонализиране на реклами";
      adPersonalizationDescription = "Направете рекламите по-уместни за Вас.";
      deleteDataLabel = "Изтриване на Вашите данни и съдържание";
      deleteDataDescription = "Отстранете всички данни и съдържание от това приложение. Това ще рестартира приложението и ще изтрие всички данни.";
      customizeAdPersonalizationQuestion = "Персонализиране на рекламите?";
      customizeAdPersonalizationDescription = "Като продължите можете да персонализирате предпочитанията за реклами.";
      deleteDataWarning = "Сигурни ли сте? Ако продължите, всички данни и съдържание ще бъдат изтрити. Няма да можем повече да осигуряваме нашите услуги, ще трябва да приемете, за да продължите да използвате приложението.";
      deleteButtonLabel = "ИЗТРИВАНЕ";
      cancelLabel = "ОТМЯНА";
      preparingAppMessage = "Подготовка на приложението...";
      preparingConditionsMessage = "Подготовка на условията...";
      thankYouDownloadMessage = "Благодарим, че изтеглихте това приложение";
      acceptTermsIntro = "За да може да функционира, моля приемете следните условия и изисквания.";
      noDataCollectionNote = "Това приложение няма да използва или да събира данни, които могат да се използват за Вашето идентифициране.";
      euRegulationsMessage = "Актуализирахме нашите условия според новите изисквания на ЕС.";
      reviewAcceptMessage = "Моля, прегледате и приемете, за да продължите да използвате това приложение.";
      acceptTermsRequiredMessage = "Моля, приемете условията и изискванията, за да функционира това приложение.";
      tryAgainLabel = "Опитайте отново";
      denyLabel = "Отказ";
      continueButtonLabel = "ПРОДЪЛЖАВА";

      // acceptLabel must be set before acceptLabelCopy, since the copy reads it; reassigning
      // acceptLabel later would not change the copy, which keeps the earlier reference.
      acceptLabel = "приемете";
      acceptLabelCopy = acceptLabel;
    }
}
