package net.beltaza.notes.strings;

import localization.StringsBase;

/**
 * Sets no field, so every value is StringsBase's own.
 */
class PlaceholderStrings extends StringsBase {
    protected PlaceholderStrings() {

    }
}
