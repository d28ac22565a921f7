package com.mm.models;

/**
 * One word of the web API's list; the fields are named as its JSON names them.
 */
public class ListDataModel {
    public int id;
    public String word, word_ar, description, description_ar, word_meaning, word_meaning_ar, image,
            updated_at, created_by, created_at, sorting;
}
