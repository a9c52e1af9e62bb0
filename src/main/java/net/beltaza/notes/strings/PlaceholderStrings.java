package net.beltaza.notes.strings;

/**
 * Sets no field, so every value is Localizer.Strings's own.
 */
class PlaceholderStrings extends Localizer.Strings {
    protected PlaceholderStrings() {

    }
}
