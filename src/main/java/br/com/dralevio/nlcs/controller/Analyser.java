/*
 * Holds one message's text and its NLP results in a Text, and fills it in lazily: sentence
 * detection, tokenizing and POS tagging run the first time any analysis needs tokens, and
 * entities, classification and category are cached in that same Text. Every analysis chooses its
 * source the same way: model and dictionary file paths from Config when loadconfig is null,
 * otherwise the preloaded objects from LoadConfig. configureNlpData swaps in a new Text and
 * reprocesses it, so one Analyser can serve a series of messages. IOExceptions from loaded objects
 * are logged; getters then return an empty list or null, while preprocessing rethrows them
 * unchecked.
 */
package br.com.dralevio.nlcs.controller;

import br.com.dralevio.nlcs.entities.AdditionalData;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Message;
import br.com.dralevio.nlcs.entities.Term;
import br.com.dralevio.nlcs.facade.DocumentCategorizer;
import br.com.dralevio.nlcs.facade.MetaAdditionalData;
import br.com.dralevio.nlcs.facade.NLPTerms;
import br.com.dralevio.nlcs.facade.NLPUtil;
import br.com.dralevio.nlcs.facade.NamedEntityRecognition;
import br.com.dralevio.nlcs.facade.PoSTagger;
import br.com.dralevio.nlcs.facade.Segmentation;
import br.com.dralevio.nlcs.facade.SemanticAnalysis;
import br.com.dralevio.nlcs.facade.Text;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * NLP Controller class
 *
 */
public class Analyser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when built from a LoadConfig together with a text or message; in that case every
     * analysis reads from loadconfig instead.
     */
    private final Config config;

    /**
     * Being non-null is what selects the loaded-object branch in every analysis method.
     */
    private final LoadConfig loadconfig;

    /**
     * Null after the two single-argument constructors, so configureNlpData or
     * preProcessText(Message) must run before any getter that reads it.
     */
    private Text nlp_data;

    public Analyser(Config config) {
        this.config = config;
        loadconfig = null;
        nlp_data = null;
    }

    /**
     * Keeps both references, but because loadconfig is non-null every analysis uses the loaded
     * objects; config is only handed back by getConfig.
     */
    public Analyser(LoadConfig loadconfig) {
        this.config = loadconfig.getConfig();
        this.loadconfig = loadconfig;
        nlp_data = null;
    }

    public Analyser(Config config, String text) {
        this.config = config;
        loadconfig = null;
        nlp_data = new Text(text);
    }

    /**
     * Only the message's alert description is analysed, not the rest of the Message.
     */
    public Analyser(Config config, Message message) {
        this.config = config;
        loadconfig = null;
        nlp_data = new Text(message.getAlertDescription());
    }

    /**
     * config stays null here, so getConfig returns null for analysers built this way.
     */
    public Analyser(LoadConfig factory, String text) {
        config = null;
        loadconfig = factory;
        nlp_data = new Text(text);
    }

    public Analyser(LoadConfig factory, Message message) {
        config = null;
        loadconfig = factory;
        nlp_data = new Text(message.getAlertDescription());
    }

    public Config getConfig() {
        return config;
    }

    public LoadConfig getFactory() {
        return loadconfig;
    }

    public Text getNLPData() {
        return nlp_data;
    }

    /**
     * Tagging reads the tokens stored just before it, so tokenizing must come first. Sentences are
     * stored last.
     */
    private void preProcessText() {

        // The path-based branch has no IOException handling. Only the loaded-object branch catches
        // it, logs it and throws it on as an UncheckedIOException.
        if (loadconfig == null) {
            // Preprocessing with files
            String[] sentences = Segmentation.sentenceDetector(nlp_data.getOriginalText(), config.getModelSentencePath());
            //1 - Tokenizer
            nlp_data.setTokens(Segmentation.tokenizer(sentences, config.getModelTokenPath()));
            // 2 - Tagger
            nlp_data.setTags(PoSTagger.taggerPOS(nlp_data.getTokens(), config.getModelPosPath()));
            nlp_data.setSentences(sentences);
        } else {
            // Preprocessing with loaded objects
            try {
                // The tokenizer receives the sentence array, so the tokens come back
                // two-dimensional and other methods pass them through
                // twoDimensionalArrayToSimpleArray before use.
                String[] sentences = Segmentation.sentenceDetector(nlp_data.getOriginalText(), loadconfig.getSentenceDetector());
                //1 - Tokenizer
                nlp_data.setTokens(Segmentation.tokenizer(sentences, loadconfig.getTokenizer()));
                // 2 - Tagger
                nlp_data.setTags(PoSTagger.taggerPOS(nlp_data.getTokens(), loadconfig.getTagger()));
                nlp_data.setSentences(sentences);
            } catch (IOException ex) {
                // Logged at SEVERE with no message text, only the exception.
                Logger.getLogger(Analyser.class.getName()).log(Level.SEVERE, null, ex);
                throw new UncheckedIOException(ex);
            }

        }
    }

    /**
     * Reprocesses from scratch through configureNlpData, then writes the results into the same
     * Message instance it returns, so the caller's object is changed in place.
     */
    public Message preProcessText(Message message) {
        this.configureNlpData(message);

        message.setSentences(new ArrayList<>(Arrays.asList(this.nlp_data.getSentences())));
        // Arrays.asList gives a fixed-size view, so both lists are copied into ArrayLists that the
        // message can grow or shrink later.
        message.setTokens(new ArrayList<>(Arrays.asList(NLPUtil.twoDimensionalArrayToSimpleArray(this.nlp_data.getTokens())))); 
        
        return message;
    }
    
    /**
     * Uses the loaded objects, or the model paths when there is no loadconfig. Replacing nlp_data
     * first drops every cached entity, category and classification of the previous text. On
     * IOException the error is logged and thrown on as an UncheckedIOException.
     */
    public void configureNlpData(Message message){
        this.nlp_data = new Text(message.getAlertDescription());
        preProcessText();
    }

    /*
    * Get Named Entities
    */
    public List<Entity> getEntities() {
        // Null means not yet computed; a failed or null result leaves it null, so the next call
        // tries again.
        if (nlp_data.getEntities() == null) {
            // it not pre processed
            if (nlp_data.getTokens() == null) {
                // Preprocessing runs only when tokens are still missing, so entity detection
                // reuses tokens from earlier calls.
                preProcessText();
            }
            
            if(loadconfig == null){
                // Arguments are positional: five models, then six dictionaries, in the order
                // hardware, location, organization, person, software, with person split into
                // first-name and last-name dictionaries; reordering them would feed a file to the
                // wrong entity type.
                nlp_data.setEntities(NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(), 
                    config.getModelNerHardwarePath(), config.getModelNerLocationPath(), 
                    config.getModelNerOrganizationPath(), config.getModelNerPersonPath(), 
                    config.getModelNerSoftwarePath(), 
                    config.getDictionaryNerHardwarePath(), config.getDictionaryNerLocationPath(),
                    config.getDictionaryNerOrganizationPath(), config.getDictionaryNerPersonFirstNamePath(),
                    config.getDictionaryNerPersonLastNamePath(), config.getDictionaryNerSoftwarePath()));
            } else{
                try {
                    nlp_data.setEntities(NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(), 
                    loadconfig.getNameFinderHardware(), loadconfig.getNameFinderLocation(), 
                    loadconfig.getNameFinderOrganization(), loadconfig.getNameFinderPerson(), 
                    loadconfig.getNameFinderSoftware(), 
                    loadconfig.getDictionaryNameFinderHardware(), loadconfig.getDictionaryNameFinderLocation(),
                    loadconfig.getDictionaryNameFinderOrganization(), loadconfig.getDictionaryNameFinderPersonFirstName(),
                    loadconfig.getDictionaryNameFinderPersonLastName(), loadconfig.getDictionaryNameFinderSoftware()));
                } catch (IOException ex) {
                    Logger.getLogger(Analyser.class.getName()).log(Level.SEVERE, null, ex);
                    // The empty list is returned without caching it, so the entities slot stays
                    // null.
                    return new ArrayList<>();
                }
            }
        }
        return nlp_data.getEntities();
    }

    /*
    * Get Person Named Entities
     */
    public List<Entity> getPersonEntities() {
        // Not cached: the entities slot holds what getEntities finds.
        // it not pre processed
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }

        if(loadconfig == null){
            // Every slot is null except the person model and the two person-name dictionaries, and
            // the result is never stored, so each call runs recognition again.
            return NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(), 
                null, null,
                null, config.getModelNerPersonPath(),
                null, null, null, 
                null, config.getDictionaryNerPersonFirstNamePath(), 
                config.getDictionaryNerPersonLastNamePath(), null);
        } else {
           try {
               return NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(),
                null, null, null, 
                loadconfig.getNameFinderPerson(), null,
                null, null, null, 
                loadconfig.getDictionaryNameFinderPersonFirstName(), 
                loadconfig.getDictionaryNameFinderPersonLastName(), null); 
           } catch (IOException ex) {
                Logger.getLogger(Analyser.class.getName()).log(Level.SEVERE, null, ex);
                return new ArrayList<>();
           }
        }
    }

    /**
     * Besides copying tokens, tags and sentences, this computes and caches classification and
     * category through the deprecated getters; either one may be null if its model fails to load.
     */
    public AdditionalData getAdditionalData() {
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }
        MetaAdditionalData data = new MetaAdditionalData();
        data.setTokens(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()));
        data.setPosTags(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTags()));
        data.setTextGeneralCategory(getTextClassification());
        data.setTextSpecificCategory(getTextCategory());
        data.setSetences(nlp_data.getSentences());
        return data;
    }

    /**
     * Term detection works on the original text alone and needs no preprocessing; the overloads
     * without a flag pass false for case_sensitive.
     */
    public List<Term> getDetectedTerms(String keywords_file_path, boolean case_sensitive) {
        return NLPTerms.getDetectedTerms(keywords_file_path, nlp_data.getOriginalText(), case_sensitive);
    }

    public List<Term> getDetectedTerms(List<String> keywords, boolean case_sensitive) {
        return NLPTerms.getDetectedTerms(keywords, nlp_data.getOriginalText(), case_sensitive);
    }

    public List<Term> getDetectedTerms(String keywords_file_path) {
        return NLPTerms.getDetectedTerms(keywords_file_path, nlp_data.getOriginalText(), false);
    }

    public List<Term> getDetectedTerms(List<String> keywords) {
        return NLPTerms.getDetectedTerms(keywords, nlp_data.getOriginalText(), false);
    }

    /**
     * @deprecated use {@link #getClassification()}
     */
    @Deprecated
    public String getTextClassification() {
        return getClassification();
    }

    /**
     * Get Document Classification
     *
     * @return
     */
    public String getClassification() {
        // As with entities, a null result is not cached, so classification is retried on the next
        // call.
        if (nlp_data.getClassification() == null) {
            if (nlp_data.getTokens() == null) {
                preProcessText();
            }
            Text aux;
            if(loadconfig == null){
                //DocumentCategorizer
                aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), config.getModelDocClassificationPath());
            } else {
                try {
                    //DocumentCategorizer
                    aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()),
                        loadconfig.getDocClassification());
                } catch (IOException ex) {
                    Logger.getLogger(Analyser.class.getName()).log(Level.SEVERE, null, ex);
                    // Returns null without touching the cache, so the classification slot stays
                    // null.
                    return null;
                }
            }
            
            if (aux != null) {
                // Save in cache the Document Classification
                this.nlp_data.setConfidenceClassification(aux.getConfidenceCategory());
                this.nlp_data.setClassification(aux.getCategory());
            }
        }
        return this.nlp_data.getClassification();
    }

    /**
     * Uses the classification label as the "already computed" marker; if classification yields
     * nothing, this returns whatever confidence nlp_data already holds.
     */
    public double getConfidenceClassification() {
        if (nlp_data.getClassification() == null) {
            getClassification();
        }
        return this.nlp_data.getConfidenceClassification();
    }

    /**
     * @deprecated use {@link #getCategory()}
     */
    @Deprecated
    public String getTextCategory() {
        return getCategory();
    }

    /**
     * Get Document Category
     *
     * @return
     */
    public String getCategory() {
        // Same flow as getClassification, but with the category model, and the result goes into
        // the category slots instead.
        if (this.nlp_data.getCategory() == null) {
            if (nlp_data.getTokens() == null) {
                preProcessText();
            }
            Text aux;
            if(loadconfig == null){
                //DocumentCategorizer
                aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), config.getModelDocCategoryPath());
            } else {
                //DocumentCategorizer      
                try {
                    aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), loadconfig.getDocCategory());
                } catch (IOException ex) {
                    Logger.getLogger(Analyser.class.getName()).log(Level.SEVERE, null, ex);
                    // Returns null without caching, so the category is computed again on the next
                    // call.
                    return null;
                }
            }
            if (aux != null) {
                // Save in cache the Document Category
                this.nlp_data.setConfidenceCategory(aux.getConfidenceCategory());
                this.nlp_data.setCategory(aux.getCategory());
            }
        }
        return this.nlp_data.getCategory();
    }

    /**
     * Uses the category label as the "already computed" marker; if categorization yields nothing,
     * this returns the confidence nlp_data already holds.
     */
    public double getConfidenceCategory() {
        if (this.nlp_data.getCategory() == null) {
            this.getCategory();
        }
        return this.nlp_data.getConfidenceCategory();
    }

    /**
     * Semantic Analysis
     *
     * @return probable targets
     */
    public List<String> recognizeTarget() {
        // Targets come from the flattened tokens alone and are not cached; each call runs the
        // semantic analysis again.
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }
        return SemanticAnalysis.recognizeTarget(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()));
    }

    /**
     * Semantic Analysis
     *
     * @return probable targets
     */
    public List<Entity> recognizeTargetFromEntities() {
        // getEntities also runs preprocessing when tokens are missing, so the tokens flattened
        // below have been set by then.
        if (nlp_data.getEntities() == null) {
            getEntities();
        }
        return SemanticAnalysis.recognizeTarget(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), nlp_data.getEntities());
    }

}
