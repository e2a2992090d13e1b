/*
 * Plain mutable holder for ten file paths: four Weka model files and six word or URL list files.
 * It does no checks and loads nothing; LoadWekaConfig reads a path through these getters only
 * while the matching value is still unloaded, and treats null or empty as absent.
 */
package br.com.dralevio.nlcs.controller;

import java.io.Serializable;

public class WekaConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Any of the ten paths may be null or empty; LoadWekaConfig then gives null for a model and an
     * empty list for a list.
     */
    private String model_weka_j48_path;

    private String model_weka_naive_bayes_path;

    private String model_weka_random_forest_path;

    private String model_weka_svm_path;

    private String usuario_monitorado_file_path;

    private String whitelist_words_file_path;

    private String whitelist_urls_file_path;
    
    private String blacklist_words_file_path;

    private String blacklist_urls_file_path;
    
    private String urls_paste_file_path;
    
    /**
     * Ten String parameters in a fixed order, so swapping two still compiles. The order is the
     * four models (J48, Naive Bayes, Random Forest, SVM) followed by the six list files as
     * declared above.
     */
    public WekaConfig(String model_weka_j48_path, String model_weka_naive_bayes_path,
            String model_weka_random_forest_path, String model_weka_svm_path, String usuario_monitorado_file_path,
            String whitelist_words_file_path, String whitelist_urls_file_path, String blacklist_words_file_path,
            String blacklist_urls_file_path, String urls_paste_file_path) {
        this.model_weka_j48_path = model_weka_j48_path;
        this.model_weka_naive_bayes_path = model_weka_naive_bayes_path;
        this.model_weka_random_forest_path = model_weka_random_forest_path;
        this.model_weka_svm_path = model_weka_svm_path;
        this.usuario_monitorado_file_path = usuario_monitorado_file_path;
        this.whitelist_words_file_path = whitelist_words_file_path;
        this.whitelist_urls_file_path = whitelist_urls_file_path;
        this.blacklist_words_file_path = blacklist_words_file_path;
        this.blacklist_urls_file_path = blacklist_urls_file_path;
        this.urls_paste_file_path = urls_paste_file_path;
    }

    public String getModelWekaJ48Path() {
        return this.model_weka_j48_path;
    }

    /**
     * A new path affects LoadWekaConfig only while its model is still null; once a model is
     * loaded, setting this does not cause a reload.
     */
    public void setModelWekaJ48Path(String model_weka_j48_path) {
        this.model_weka_j48_path = model_weka_j48_path;
    }

    public String getModelWekaNaiveBayesPath() {
        return this.model_weka_naive_bayes_path;
    }

    public void setModelWekaNaiveBayesPath(String model_weka_naive_bayes_path) {
        this.model_weka_naive_bayes_path = model_weka_naive_bayes_path;
    }

    public String getModelWekaRandomForestPath() {
        return this.model_weka_random_forest_path;
    }

    public void setModelWekaRandomForestPath(String model_weka_random_forest_path) {
        this.model_weka_random_forest_path = model_weka_random_forest_path;
    }

    public String getModelWekaSVMPath() {
        return this.model_weka_svm_path;
    }

    public void setModelWekaSVMPath(String model_weka_svm_path) {
        this.model_weka_svm_path = model_weka_svm_path;
    }

    public String getUsuarioMonitoradoFilePath() {
        return this.usuario_monitorado_file_path;
    }

    /**
     * Like the model setters, the list setters matter only before the first getter call on
     * LoadWekaConfig, since a list, even an empty fallback, is kept after that.
     */
    public void setUsuarioMonitoradoFilePath(String usuario_monitorado_file_path) {
        this.usuario_monitorado_file_path = usuario_monitorado_file_path;
    }

    public String getWhitelistWordsFilePath() {
        return this.whitelist_words_file_path;
    }

    public void setWhitelistWordsFilePath(String whitelist_words_file_path) {
        this.whitelist_words_file_path = whitelist_words_file_path;
    }

    public String getWhitelistUrlsFilePath() {
        return this.whitelist_urls_file_path;
    }

    public void setWhitelistUrlsFilePath(String whitelist_urls_file_path) {
        this.whitelist_urls_file_path = whitelist_urls_file_path;
    }

    public String getBlacklistWordsFilePath() {
        return this.blacklist_words_file_path;
    }

    public void setBlacklistWordsFilePath(String blacklist_words_file_path) {
        this.blacklist_words_file_path = blacklist_words_file_path;
    }

    public String getBlacklistUrlsFilePath() {
        return this.blacklist_urls_file_path;
    }

    public void setBlacklistUrlsFilePath(String blacklist_urls_file_path) {
        this.blacklist_urls_file_path = blacklist_urls_file_path;
    }
    
    public String getUrlsPasteFilePath() {
        return this.urls_paste_file_path;
    }

    /**
     * Last of the ten paths; getUrlsPasteList reads it only while its list is still null.
     */
    public void setUrlsPasteFilePath(String urls_paste_file_path) {
        this.urls_paste_file_path = urls_paste_file_path;
    }
}
