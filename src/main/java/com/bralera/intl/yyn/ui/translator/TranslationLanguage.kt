package com.bralera.intl.yyn.ui.translator

import android.os.Parcel
import android.os.Parcelable

/**
 * One language of the translator screens. languageType is the TranslationLangType id, language
 * its service code; choose marks the row selected in the language list. Travels between the
 * translator screens as the "PARAM_CHOOSE_LANGUAGE" extra.
 */
class TranslationLanguage(
    var languageType: Int = 0,
    var language: String = "",
    var languageName: String = "",
    var itemIcon: Int = 0,
    var languageTip: String = "",
    var choose: Boolean = false
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. A null string comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt() != 0
    )

    /**
     * A new field must be written here and read in the parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(languageType)
        parcel.writeString(language)
        parcel.writeString(languageName)
        parcel.writeInt(itemIcon)
        parcel.writeString(languageTip)
        // The Boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(if (choose) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TranslationLanguage> {
        override fun createFromParcel(parcel: Parcel): TranslationLanguage = TranslationLanguage(parcel)

        override fun newArray(size: Int): Array<TranslationLanguage?> = arrayOfNulls(size)
    }
}
