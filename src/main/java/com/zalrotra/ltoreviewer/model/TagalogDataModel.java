package com.zalrotra.ltoreviewer.model;

/**
 * One row of tagalog.json: the same number, question and answer as an English row.
 */
public class TagalogDataModel extends EnglishDataModel {
}
