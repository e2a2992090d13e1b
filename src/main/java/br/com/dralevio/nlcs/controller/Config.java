/*
 * Holds the file paths that Analyser's path-based branch reads at call time: sentence and token
 * models, a POS model, five named-entity models, six named-entity dictionaries, document
 * classification and category models, plus abbreviation and n-gram dictionaries. Each shorter
 * constructor delegates to the eighteen-argument one and leaves every path it does not take as
 * null. Setters let each path be changed afterwards. Analyser stores the Config it receives rather
 * than a copy, so later changes reach later analyses.
 */
package br.com.dralevio.nlcs.controller;

import java.io.Serializable;

public class Config implements Serializable{

    /**
     * Fixed so that serialized Config objects stay readable after compatible field edits; changing
     * it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Read by Analyser for sentence detection, the first preprocessing step.
     */
    private  String model_sentence_path;
    
    /**
     * Read by Analyser for tokenizing the detected sentences.
     */
    private  String model_token_path;
    private  String dictionary_abbreviation_path;
    
    /**
     * Read by Analyser for POS tagging of the tokens.
     */
    private  String model_pos_path;
    private  String dictionary_ngram_path;
    
    /**
     * Named-entity models, one per entity type, passed to nameFinder in the order hardware,
     * location, organization, person, software.
     */
    private  String model_ner_hardware_path;
    private  String model_ner_location_path;
    private  String model_ner_organization_path;
    private  String model_ner_person_path;
    private  String model_ner_software_path;
    /**
     * Dictionaries for the same entity types; person uses two files, one for first names and one
     * for last names.
     */
    private  String dictionary_ner_hardware_path;
    private  String dictionary_ner_location_path;
    private  String dictionary_ner_organization_path;
    private  String dictionary_ner_person_first_name_path;
    private  String dictionary_ner_person_last_name_path;
    private  String dictionary_ner_software_path;
    
    /**
     * Read by getClassification, while the category path below is read by getCategory; both go to
     * the same DocumentCategorizer call.
     */
    private  String model_doc_classification_path;
    private  String model_doc_category_path;

    /**
     * Sets only sentence, token and abbreviation paths; with every other path null, only sentence
     * detection and tokenizing have a model file.
     */
    public Config(String model_sentence_path, String model_token_path, String dictionary_abbreviation_path) {
        this(model_sentence_path, model_token_path, dictionary_abbreviation_path, 
                null, null, 
                null,null,null,null,null,
                null, null, null, null,null,
                null, null, null);
    }

    /**
     * Adds the POS model and n-gram dictionary to the three segmentation paths; all named-entity
     * and document paths stay null.
     */
    public Config(String model_sentence_path, String model_token_path, String dictionary_abbreviation_path, String model_pos_path, String dictionary_ngram_path) {
        this(model_sentence_path, model_token_path, dictionary_abbreviation_path, model_pos_path, dictionary_ngram_path, 
                null,null,null,null,null,
                null, null, null, null,null,
                null, null, null);
    }


    /**
     * Sets everything except the two document models, so getClassification and getCategory would
     * pass null paths.
     */
    public Config(String model_sentence_path, String model_token_path, String dictionary_abbreviation_path, String model_pos_path, String dictionary_ngram_path, String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path, String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path, String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path) {
        this(model_sentence_path, model_token_path, dictionary_abbreviation_path, model_pos_path, dictionary_ngram_path, 
                model_ner_hardware_path,model_ner_location_path, model_ner_organization_path, 
                model_ner_person_path, model_ner_software_path,dictionary_ner_hardware_path, 
                dictionary_ner_location_path,
                dictionary_ner_organization_path,
                dictionary_ner_person_first_name_path,
                dictionary_ner_person_last_name_path,
                dictionary_ner_software_path, null, null);
    }

    /**
     * Here the third and fourth strings are the classification and category models, not
     * abbreviation and POS as in other overloads; for example Config("s", "t", "c", "k") stores
     * "c" as the classification path and "k" as the category path.
     */
    public Config(String model_sentence_path, String model_token_path, String model_doc_classification_path, String model_doc_category_path) {
        this(model_sentence_path, model_token_path, null, null, null, 
                null,null,null,null,null,
                null, null, null, null,null,
                null, model_doc_classification_path, model_doc_category_path);
    }

    /**
     * Takes the POS model and the five named-entity models but no dictionaries, so Analyser passes
     * null for all six dictionary paths to nameFinder.
     */
    public Config(String model_sentence_path, String model_token_path, String model_pos_path, String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path, String model_doc_classification_path, String model_doc_category_path) {
        this(model_sentence_path, model_token_path, null, model_pos_path, null, 
                model_ner_hardware_path,model_ner_location_path, model_ner_organization_path, 
                model_ner_person_path, model_ner_software_path, null, 
                null,null,null,null,
                null, model_doc_classification_path, model_doc_category_path);
    }

    /**
     * Assigns every argument as given, with no checks; null means that resource has no path.
     */
    public Config(String model_sentence_path, String model_token_path, String dictionary_abbreviation_path, String model_pos_path, String dictionary_ngram_path, String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path, String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path, String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path, String model_doc_classification_path, String model_doc_category_path) {
        this.model_sentence_path = model_sentence_path;
        this.model_token_path = model_token_path;
        this.dictionary_abbreviation_path = dictionary_abbreviation_path;
        this.model_pos_path = model_pos_path;
        this.dictionary_ngram_path = dictionary_ngram_path;
        this.model_ner_hardware_path = model_ner_hardware_path;
        this.model_ner_location_path = model_ner_location_path;
        this.model_ner_organization_path = model_ner_organization_path;
        this.model_ner_person_path = model_ner_person_path;
        this.model_ner_software_path = model_ner_software_path;
        this.dictionary_ner_hardware_path = dictionary_ner_hardware_path;
        this.dictionary_ner_location_path = dictionary_ner_location_path;
        this.dictionary_ner_organization_path = dictionary_ner_organization_path;
        this.dictionary_ner_person_first_name_path = dictionary_ner_person_first_name_path;
        this.dictionary_ner_person_last_name_path = dictionary_ner_person_last_name_path;
        this.dictionary_ner_software_path = dictionary_ner_software_path;
        this.model_doc_classification_path = model_doc_classification_path;
        this.model_doc_category_path = model_doc_category_path;
    }

    public String getModelSentencePath() {
        return model_sentence_path;
    }

    /**
     * Analyser reads paths on each call, so a change here affects the next analysis of any
     * Analyser holding this Config.
     */
    public void setModelSentencePath(String model_sentence_path) {
        this.model_sentence_path = model_sentence_path;
    }

    public String getModelTokenPath() {
        return model_token_path;
    }

    public void setModelTokenPath(String model_token_path) {
        this.model_token_path = model_token_path;
    }

    public String getModelPosPath() {
        return model_pos_path;
    }

    public void setModelPosPath(String model_pos_path) {
        this.model_pos_path = model_pos_path;
    }

    public String getModelNerHardwarePath() {
        return model_ner_hardware_path;
    }

    public void setModelNerHardwarePath(String model_ner_hardware_path) {
        this.model_ner_hardware_path = model_ner_hardware_path;
    }

    public String getModelNerLocationPath() {
        return model_ner_location_path;
    }

    public void setModelNerLocationPath(String model_ner_location_path) {
        this.model_ner_location_path = model_ner_location_path;
    }

    public String getModelNerOrganizationPath() {
        return model_ner_organization_path;
    }

    public void setModelNerOrganizationPath(String model_ner_organization_path) {
        this.model_ner_organization_path = model_ner_organization_path;
    }

    public String getModelNerPersonPath() {
        return model_ner_person_path;
    }

    /**
     * Also read by getPersonEntities, which uses only this model and the two person-name
     * dictionaries.
     */
    public void setModelNerPersonPath(String model_ner_person_path) {
        this.model_ner_person_path = model_ner_person_path;
    }

    public String getModelNerSoftwarePath() {
        return model_ner_software_path;
    }

    public void setModelNerSoftwarePath(String model_ner_software_path) {
        this.model_ner_software_path = model_ner_software_path;
    }

    public String getModelDocClassificationPath() {
        return model_doc_classification_path;
    }

    public void setModelDocClassificationPath(String model_doc_classification_path) {
        this.model_doc_classification_path = model_doc_classification_path;
    }

    public String getModelDocCategoryPath() {
        return model_doc_category_path;
    }

    public void setModelDocCategoryPath(String model_doc_category_path) {
        this.model_doc_category_path = model_doc_category_path;
    }

    public String getDictionaryNerHardwarePath() {
        return dictionary_ner_hardware_path;
    }

    public void setDictionaryNerHardwarePath(String dictionary_ner_hardware_path) {
        this.dictionary_ner_hardware_path = dictionary_ner_hardware_path;
    }

    public String getDictionaryNerLocationPath() {
        return dictionary_ner_location_path;
    }

    public void setDictionaryNerLocationPath(String dictionary_ner_location_path) {
        this.dictionary_ner_location_path = dictionary_ner_location_path;
    }

    public String getDictionaryNerOrganizationPath() {
        return dictionary_ner_organization_path;
    }

    public void setDictionaryNerOrganizationPath(String dictionary_ner_organization_path) {
        this.dictionary_ner_organization_path = dictionary_ner_organization_path;
    }

    public String getDictionaryNerPersonFirstNamePath() {
        return dictionary_ner_person_first_name_path;
    }

    /**
     * The first-name and last-name dictionaries are passed to nameFinder as two separate
     * arguments.
     */
    public void setDictionaryNerPersonFirstNamePath(String dictionary_ner_person_first_name_path) {
        this.dictionary_ner_person_first_name_path = dictionary_ner_person_first_name_path;
    }

    public String getDictionaryNerPersonLastNamePath() {
        return dictionary_ner_person_last_name_path;
    }

    public void setDictionaryNerPersonLastNamePath(String dictionary_ner_person_last_name_path) {
        this.dictionary_ner_person_last_name_path = dictionary_ner_person_last_name_path;
    }

    public String getDictionaryNerSoftwarePath() {
        return dictionary_ner_software_path;
    }

    public void setDictionaryNerSoftwarePath(String dictionary_ner_software_path) {
        this.dictionary_ner_software_path = dictionary_ner_software_path;
    }
 
    /**
     * Returns the stored path as given, which is null unless a constructor or setter supplied one.
     */
    public String getDictionaryAbbreviationPath() {
        return dictionary_abbreviation_path;
    }

    public void setDictionaryAbbreviationPath(String dictionary_abbreviation_path) {
        this.dictionary_abbreviation_path = dictionary_abbreviation_path;
    }

    /**
     * Returns the stored path as given; only the constructors that list dictionary_ngram_path
     * among their parameters set it.
     */
    public String getDictionaryNgramPath() {
        return dictionary_ngram_path;
    }

    public void setDictionaryNgramPath(String dictionary_ngram_path) {
        this.dictionary_ngram_path = dictionary_ngram_path;
    }
}
