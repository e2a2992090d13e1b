/*
 * Lazily loads four Weka classifiers and six string lists from the file paths in a WekaConfig,
 * then keeps them for reuse. Each public getter checks its field and calls the matching private
 * setter only while that field is null. The setter reads the path from config at that moment and
 * either loads the file or stores a fallback. A model with no path falls back to null and is
 * looked up again on every call, while a list with no path falls back to an empty ArrayList.
 */
package br.com.dralevio.nlcs.controller;

import br.com.dralevio.nlcs.facade.NLPUtil;
import br.com.dralevio.nlcs.facade.WekaClassifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import weka.classifiers.Classifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.functions.LibSVM;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.RandomForest;

public class LoadWekaConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read on each load attempt rather than copied at construction, so a path changed through its
     * setter after a value was cached is never read again for that value.
     */
    private final WekaConfig config;

    /**
     * Held as the general Classifier type and narrowed to J48 only in the getter; the three model
     * fields below work the same way with NaiveBayes, RandomForest and LibSVM.
     */
    private Classifier modelWekaJ48;

    private Classifier modelWekaNaiveBayes;

    private Classifier modelWekaRandomForest;

    private Classifier modelWekaSVM;

    /**
     * A null list field means not yet loaded, and its getter loads it on the first call.
     */
    private List<String> usuarioMonitoradoList;

    private List<String> whitelistWordsList;

    private List<String> whitelistUrlsList;
    
    private List<String> blacklistWordsList;

    private List<String> blacklistUrlsList;
    
    private List<String> urlsPasteList;
    
    public LoadWekaConfig(WekaConfig config) {
        this.config = config;
    }

    /**
     * A null path and an empty path both leave the field null, which the getter reads as not yet
     * loaded, so the path is checked again on the next call.
     */
    private void setModelWekaJ48(String model_weka_j48_path) {
        if (model_weka_j48_path != null && !model_weka_j48_path.isEmpty()) {
            this.modelWekaJ48 = WekaClassifier.readClassifier(model_weka_j48_path);
        } else {
            this.modelWekaJ48 = null;
        }
    }

    private void setModelWekaNaiveBayes(String model_weka_naive_bayes_path) {
        if (model_weka_naive_bayes_path != null && !model_weka_naive_bayes_path.isEmpty()) {
            this.modelWekaNaiveBayes = WekaClassifier.readClassifier(model_weka_naive_bayes_path);
        } else {
            this.modelWekaNaiveBayes = null;
        }
    }

    private void setModelWekaRandomForest(String model_weka_random_forest_path) {
        if (model_weka_random_forest_path != null && !model_weka_random_forest_path.isEmpty()) {
            this.modelWekaRandomForest = WekaClassifier.readClassifier(model_weka_random_forest_path);
        } else {
            this.modelWekaRandomForest = null;
        }
    }

    private void setModelWekaSVM(String model_weka_svm_path) {
        if (model_weka_svm_path != null && !model_weka_svm_path.isEmpty()) {
            this.modelWekaSVM = WekaClassifier.readClassifier(model_weka_svm_path);
        } else {
            this.modelWekaSVM = null;
        }
    }

    /**
     * Unlike the model setters, a missing path yields an empty ArrayList, so callers can iterate
     * without a null check and the getter does not retry.
     */
    private void setUsuarioMonitoradoList(String usuario_monitorado_file_path) {
        if (usuario_monitorado_file_path != null && !usuario_monitorado_file_path.isEmpty()) {
            this.usuarioMonitoradoList = NLPUtil.readFileAsList(usuario_monitorado_file_path);
        } else {
            this.usuarioMonitoradoList = new ArrayList<>();
        }
    }

    private void setWhitelistWordsList(String whitelist_words_file_path) {
        if (whitelist_words_file_path != null && !whitelist_words_file_path.isEmpty()) {
            this.whitelistWordsList = NLPUtil.readFileAsList(whitelist_words_file_path);
        } else {
            this.whitelistWordsList = new ArrayList<>();
        }
    }

    private void setWhitelistUrlsList(String whitelist_urls_file_path) {
        if (whitelist_urls_file_path != null && !whitelist_urls_file_path.isEmpty()) {
            this.whitelistUrlsList = NLPUtil.readFileAsList(whitelist_urls_file_path);
        } else {
            this.whitelistUrlsList = new ArrayList<>();
        }
    }
    
    private void setBlacklistWordsList(String blacklist_words_file_path) {
        if (blacklist_words_file_path != null && !blacklist_words_file_path.isEmpty()) {
            this.blacklistWordsList = NLPUtil.readFileAsList(blacklist_words_file_path);
        } else {
            this.blacklistWordsList = new ArrayList<>();
        }
    }

    private void setBlacklistUrlsList(String blacklist_urls_file_path) {
        if (blacklist_urls_file_path != null && !blacklist_urls_file_path.isEmpty()) {
            this.blacklistUrlsList = NLPUtil.readFileAsList(blacklist_urls_file_path);
        } else {
            this.blacklistUrlsList = new ArrayList<>();
        }
    }
    
    private void setUrlsPasteList(String urls_paste_file_path) {
        if (urls_paste_file_path != null && !urls_paste_file_path.isEmpty()) {
            this.urlsPasteList = NLPUtil.readFileAsList(urls_paste_file_path);
        } else {
            this.urlsPasteList = new ArrayList<>();
        }
    }
    
    /**
     * A file holding another classifier type makes this cast throw ClassCastException. With no J48
     * path this returns null, and each later call reads the path from config again, so a path set
     * afterwards through WekaConfig is picked up.
     */
    public J48 getModelWekaJ48() {
        if (modelWekaJ48 == null) {
            setModelWekaJ48(this.config.getModelWekaJ48Path());
        }
        return (J48) this.modelWekaJ48;
    }

    public NaiveBayes getModelWekaNaiveBayes() {
        if (modelWekaNaiveBayes == null) {
            setModelWekaNaiveBayes(this.config.getModelWekaNaiveBayesPath());
        }
        return (NaiveBayes) this.modelWekaNaiveBayes;
    }

    public RandomForest getModelWekaRandomForest() {
        if (modelWekaRandomForest == null) {
            setModelWekaRandomForest(this.config.getModelWekaRandomForestPath());
        }
        return (RandomForest) this.modelWekaRandomForest;
    }

    /**
     * The SVM file must hold a LibSVM for this cast to succeed; a null or empty path returns null,
     * as the other model getters do.
     */
    public LibSVM getModelWekaSVM() {
        if (modelWekaSVM == null) {
            setModelWekaSVM(this.config.getModelWekaSVMPath());
        }
        return (LibSVM) this.modelWekaSVM;
    }

    /**
     * The returned list is the cached instance itself, so a caller that changes it changes what
     * every later call sees. For example, with an empty path the first call stores an empty list,
     * and later calls return that same list object.
     */
    public List<String> getUsuarioMonitoradoList() {
        if (this.usuarioMonitoradoList == null) {
            setUsuarioMonitoradoList(this.config.getUsuarioMonitoradoFilePath());
        }
        return this.usuarioMonitoradoList;
    }

    public List<String> getWhitelistWordsList() {
        if (this.whitelistWordsList == null) {
            setWhitelistWordsList(this.config.getWhitelistWordsFilePath());
        }
        return this.whitelistWordsList;
    }

    public List<String> getWhitelistUrlsList() {
        if (this.whitelistUrlsList == null) {
            setWhitelistUrlsList(this.config.getWhitelistUrlsFilePath());
        }
        return this.whitelistUrlsList;
    }

    public List<String> getBlacklistWordsList() {
        if (this.blacklistWordsList == null) {
            setBlacklistWordsList(this.config.getBlacklistWordsFilePath());
        }
        return this.blacklistWordsList;
    }

    public List<String> getBlacklistUrlsList() {
        if (this.blacklistUrlsList == null) {
            setBlacklistUrlsList(this.config.getBlacklistUrlsFilePath());
        }
        return this.blacklistUrlsList;
    }
    
    public List<String> getUrlsPasteList() {
        if (this.urlsPasteList == null) {
            setUrlsPasteList(this.config.getUrlsPasteFilePath());
        }
        return this.urlsPasteList;
    }

    /**
     * Protected access lets the package and subclasses reach the same WekaConfig whose paths drive
     * the lazy loads.
     */
    protected WekaConfig getConfig() {
        return config;
    }
}
