/*
 * Holds one row of word data as strings: an English and an Arabic form of the word, its
 * description and its meaning, plus an image value, audit columns, a sort value, a favourite flag
 * and three extra slots. The Cursor constructor copies each column of the cursor's current row
 * into a field through its setter, and the getters return the values unchanged. Each field starts
 * out holding its own column name, so a model made with the no-argument constructor returns those
 * names until a setter replaces them.
 */
package com.mm.models;

import android.database.Cursor;

public class DisplayDataModel {
    /**
     * Every value is kept as a String, including sorting and is_fave, so callers must parse them.
     * The initial strings match the columns read below, except ID, which is filled from
     * product_id.
     */
    public String ID = "id", WORD = "word", WORD_AR = "word_ar", DESCRIPTION="description", DESCRIPTION_AR = "description_ar",
          WORD_MEANING = "word_meaning",WORD_MEANING_AR="word_meaning_ar", IMAGE="image", CREATED_BY = "created_by",CREATED_AT = "created_at",
            UPDATED_AT = "updated_at", SORTING = "sorting", IS_FAVE = "is_fave",EXTRA = "extra", EXTRA_1 = "extra_1", EXTRA_2 ="extra_2";

    /**
     * Leaves every field at its column-name default, so set values before reading them.
     */
    public DisplayDataModel() {
    }

    /**
     * The cursor must already be positioned on a row, because getString reads the current row.
     * getColumnIndex gives -1 for a column the query did not select.
     */
    public DisplayDataModel(Cursor c) {

        // The id comes from the product_id column, not from a column named id.
        setID(c.getString(c.getColumnIndex("product_id")));
        setWORD(c.getString(c.getColumnIndex("word")));
        setWORD_AR(c.getString(c.getColumnIndex("word_ar")));
        setDESCRIPTION(c.getString(c.getColumnIndex("description")));
        setDESCRIPTION_AR(c.getString(c.getColumnIndex("description_ar")));
        setWORD_MEANING(c.getString(c.getColumnIndex("word_meaning")));
        setWORD_MEANING_AR(c.getString(c.getColumnIndex("word_meaning_ar")));
        setIMAGE(c.getString(c.getColumnIndex("image")));
        setCREATED_BY(c.getString((c.getColumnIndex("created_by"))));
        setCREATED_AT(c.getString(c.getColumnIndex("created_at")));
        setUPDATED_AT(c.getString(c.getColumnIndex("updated_at")));
        setSORTING(c.getString(c.getColumnIndex("sorting")));
        setIS_FAVE(c.getString(c.getColumnIndex("is_fave")));
        setEXTRA(c.getString(c.getColumnIndex("extra")));
        setEXTRA_1(c.getString(c.getColumnIndex("extra_1")));
        setEXTRA_2(c.getString(c.getColumnIndex("extra_2")));

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getWORD() {
        return WORD;
    }

    public void setWORD(String WORD) {
        this.WORD = WORD;
    }

    public String getWORD_AR() {
        return WORD_AR;
    }

    public void setWORD_AR(String WORD_AR) {
        this.WORD_AR = WORD_AR;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getDESCRIPTION_AR() {
        return DESCRIPTION_AR;
    }

    public void setDESCRIPTION_AR(String DESCRIPTION_AR) {
        this.DESCRIPTION_AR = DESCRIPTION_AR;
    }

    public String getWORD_MEANING() {
        return WORD_MEANING;
    }

    public void setWORD_MEANING(String WORD_MEANING) {
        this.WORD_MEANING = WORD_MEANING;
    }

    public String getWORD_MEANING_AR() {
        return WORD_MEANING_AR;
    }

    public void setWORD_MEANING_AR(String WORD_MEANING_AR) {
        this.WORD_MEANING_AR = WORD_MEANING_AR;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getCREATED_BY() {
        return CREATED_BY;
    }

    public void setCREATED_BY(String CREATED_BY) {
        this.CREATED_BY = CREATED_BY;
    }

    public String getCREATED_AT() {
        return CREATED_AT;
    }

    public void setCREATED_AT(String CREATED_AT) {
        this.CREATED_AT = CREATED_AT;
    }

    public String getUPDATED_AT() {
        return UPDATED_AT;
    }

    public void setUPDATED_AT(String UPDATED_AT) {
        this.UPDATED_AT = UPDATED_AT;
    }

    public String getSORTING() {
        return SORTING;
    }

    public void setSORTING(String SORTING) {
        this.SORTING = SORTING;
    }

    public String getIS_FAVE() {
        return IS_FAVE;
    }

    public void setIS_FAVE(String IS_FAVE) {
        this.IS_FAVE = IS_FAVE;
    }

    public String getEXTRA() {
        return EXTRA;
    }

    public void setEXTRA(String extra) {
        this.EXTRA = extra;
    }

    public String getEXTRA_1() {
        return EXTRA_1;
    }

    public void setEXTRA_1(String EXTRA_1) {
        this.EXTRA_1 = EXTRA_1;
    }

    public String getEXTRA_2() {
        return EXTRA_2;
    }

    public void setEXTRA_2(String EXTRA_2) {
        this.EXTRA_2 = EXTRA_2;
    }

}
