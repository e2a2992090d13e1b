/*
 * Runs one text through staged language processing: sentence detection, tokenizing and
 * part-of-speech tagging, then on demand entity search, two document classifiers, term matching
 * and target recognition. Each instance picks one of two modes at construction: a Config supplies
 * model and dictionary paths, a LoadConfig supplies ready objects. Results live on the Text in
 * nlp_data, which acts as a cache, and most methods preprocess first while tokens are null. In
 * factory mode an IOException is logged and becomes an empty list or null, which is not cached, so
 * the next call tries again.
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

public class Manager implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each constructor sets exactly one of config and factory; every method picks its mode by
     * testing factory for null, so config is read only when factory is null.
     */
    private final Config config;

    private final LoadConfig factory;

    /**
     * Holds the original text and every derived result; a null slot means that step has not run or
     * did not succeed.
     */
    private final Text nlp_data;

    public Manager(Config config, String text) {
        this.config = config;
        this.factory = null;
        this.nlp_data = new Text(text);
    }
    
    /**
     * Only the message's alert description is analysed; the message itself is not kept.
     */
    public Manager(Config config, Message ewsMessage) {
        this.config = config;
        this.factory = null;
        this.nlp_data = new Text(ewsMessage.getAlertDescription());
    }
    
    public Manager(LoadConfig factory, String text) {
        this.config = null;
        this.factory = factory;
        this.nlp_data = new Text(text);
    }
   
    public Manager(LoadConfig factory, Message ewsMessage) {
        this.config = null;
        this.factory = factory;
        this.nlp_data = new Text(ewsMessage.getAlertDescription());
    }

    public Config getConfig() {
        return config;
    }

    public LoadConfig getFactory() {
        return factory;
    }

    public Text getNLPData() {
        return nlp_data;
    }
    
    /**
     * Fills sentences, tokens and tags on nlp_data. On IOException the error is logged and thrown
     * on as an UncheckedIOException.
     */
    private void preProcessText() {
        // Tokenizing needs the sentences and tagging needs the tokens, so the calls must run in
        // this order; the sentences are stored last.
        String[] sentences;
        if (this.factory == null) {
            // In path mode these facade calls declare no IOException, so this branch needs no
            // catch.
            sentences = Segmentation.sentenceDetector(nlp_data.getOriginalText(), config.getModelSentencePath());
            nlp_data.setTokens(Segmentation.tokenizer(sentences, config.getModelTokenPath()));
            nlp_data.setTags(PoSTagger.taggerPOS(nlp_data.getTokens(), config.getModelPosPath()));
            nlp_data.setSentences(sentences);
        } else {
            try {
                sentences = Segmentation.sentenceDetector(nlp_data.getOriginalText(), factory.getSentenceDetector());
                nlp_data.setTokens(Segmentation.tokenizer(sentences, factory.getTokenizer()));
                nlp_data.setTags(PoSTagger.taggerPOS(nlp_data.getTokens(), factory.getTagger()));
                nlp_data.setSentences(sentences);
            } catch (IOException ex) {
                Logger.getLogger(Manager.class.getName()).log(Level.SEVERE, null, ex);
                throw new UncheckedIOException(ex);
            }
        }
    }
    
    /**
     * Runs every step even when tokens are already set, and overwrites them. Both branches copy
     * the sentences and flattened tokens into ewsMessage.
     */
    public Message preProcessText(Message ewsMessage) {
        preProcessText();
        ewsMessage.setSentences(new ArrayList<>(Arrays.asList(nlp_data.getSentences())));
        // Tokens are stored as one array per sentence and flattened into a single list, e.g. [[a,
        // b], [c]] becomes [a, b, c].
        ewsMessage.setTokens(new ArrayList<>(Arrays.asList(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()))));
        return ewsMessage;
    }
    
    /**
     * The result is cached on nlp_data.
     */
    public List<Entity> getEntities() {
        // The entity list is the cache check. On an IOException in factory mode an empty list is
        // returned without being stored, so the next call runs the lookup again.
        if (nlp_data.getEntities() == null) {
            if (nlp_data.getTokens() == null) {
                preProcessText();
            }

            if (this.factory == null) {
                // Arguments follow a fixed order: five model paths (hardware, location,
                // organization, person, software), then six dictionary paths with person split
                // into first and last name. Swapping two paths still compiles.
                nlp_data.setEntities(NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(),
                        config.getModelNerHardwarePath(),
                        config.getModelNerLocationPath(),
                        config.getModelNerOrganizationPath(),
                        config.getModelNerPersonPath(),
                        config.getModelNerSoftwarePath(),
                        config.getDictionaryNerHardwarePath(),
                        config.getDictionaryNerLocationPath(),
                        config.getDictionaryNerOrganizationPath(),
                        config.getDictionaryNerPersonFirstNamePath(),
                        config.getDictionaryNerPersonLastNamePath(),
                        config.getDictionaryNerSoftwarePath()));
            } else {
                try {
                    nlp_data.setEntities(NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(),
                            factory.getNameFinderHardware(),
                            factory.getNameFinderLocation(),
                            factory.getNameFinderOrganization(),
                            factory.getNameFinderPerson(),
                            factory.getNameFinderSoftware(),
                            factory.getDictionaryNameFinderHardware(),
                            factory.getDictionaryNameFinderLocation(),
                            factory.getDictionaryNameFinderOrganization(),
                            factory.getDictionaryNameFinderPersonFirstName(),
                            factory.getDictionaryNameFinderPersonLastName(),
                            factory.getDictionaryNameFinderSoftware()));
                } catch (IOException ex) {
                    Logger.getLogger(Manager.class.getName()).log(Level.SEVERE, null, ex);
                    return new ArrayList<>();
                }
            }
        }
        return nlp_data.getEntities();
    }

    /**
     * Not cached: the entities slot of nlp_data holds what getEntities finds. Both modes pass the
     * first-name and last-name dictionaries.
     */
    public List<Entity> getPersonEntities() {
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }

        if (this.factory == null) {
            // Only the person model (fourth slot after the tokens) and the first- and last-name
            // dictionaries (ninth and tenth) are filled; every other slot is null.
            return NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(),
                    null,
                    null,
                    null,
                    config.getModelNerPersonPath(),
                    null,
                    null,
                    null,
                    null,
                    config.getDictionaryNerPersonFirstNamePath(),
                    config.getDictionaryNerPersonLastNamePath(),
                    null);
        } else {
            try {
                return NamedEntityRecognition.nameFinder(nlp_data.getOriginalText(), nlp_data.getTokens(),
                        null,
                        null,
                        null,
                        factory.getNameFinderPerson(),
                        null,
                        null,
                        null,
                        null,
                        factory.getDictionaryNameFinderPersonFirstName(),
                        factory.getDictionaryNameFinderPersonLastName(),
                        null);
            } catch (IOException ex) {
                Logger.getLogger(Manager.class.getName()).log(Level.SEVERE, null, ex);
                // As in getEntities, failure gives an empty list, which callers cannot tell apart
                // from text with no person names.
                return new ArrayList<>();
            }
        }
    }

    /**
     * Tokens must exist before they are flattened. This also runs both document classifiers
     * through the deprecated aliases, which cache their results.
     */
    public AdditionalData getAdditionalData() {
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }

        MetaAdditionalData data = new MetaAdditionalData();
        // Tokens and tags are flattened the same way, so position i in one lines up with position
        // i in the other as long as each sentence has as many tags as tokens.
        data.setTokens(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()));
        data.setPosTags(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTags()));
        // The general category comes from the classification model and the specific category from
        // the category model. Either may be null if its classifier failed, and the data is still
        // returned.
        data.setTextGeneralCategory(this.getTextClassification());
        data.setTextSpecificCategory(this.getTextCategory());
        data.setSetences(nlp_data.getSentences());

        return data;
    }

    public List<Term> getDetectedTerms(String keywords_file_path, boolean case_sensitive) {
        return NLPTerms.getDetectedTerms(keywords_file_path, nlp_data.getOriginalText(), case_sensitive);
    }
    
    public List<Term> getDetectedTerms(List<String> keywords, boolean case_sensitive) {
        return NLPTerms.getDetectedTerms(keywords, nlp_data.getOriginalText(), case_sensitive);
    }

    /**
     * The one-argument forms pass false, so they match without regard to case.
     */
    public List<Term> getDetectedTerms(String keywords_file_path) {
        return NLPTerms.getDetectedTerms(keywords_file_path, nlp_data.getOriginalText(), false);
    }
    
    public List<Term> getDetectedTerms(List<String> keywords) {
        return NLPTerms.getDetectedTerms(keywords, nlp_data.getOriginalText(), false);
    }
    
    @Deprecated
    public String getTextClassification() {
        return this.getClassification();
    }
    
    public String getClassification() {
        // Only a non-null classification counts as cached. A null result from the categorizer or
        // an IOException leaves it null, so the whole step runs again next time.
        if (nlp_data.getClassification() == null) {
            if (nlp_data.getTokens() == null) {
                preProcessText();
            }

            Text aux;
            if (this.factory == null) {
                aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), this.config.getModelDocClassificationPath());
            } else {
                try {
                    aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), this.factory.getDocClassification());
                } catch (IOException ex) {
                    Logger.getLogger(Manager.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                }
            }
            
            if (aux != null) {
                // Confidence is stored before the label because the label's null check marks the
                // cache as filled; any reader that sees a label also finds its confidence.
                nlp_data.setConfidenceClassification(aux.getConfidenceCategory());
                nlp_data.setClassification(aux.getCategory());
            }
        }
        return nlp_data.getClassification();
    }
    
    /**
     * If classification stays null after getClassification, this returns whatever confidence
     * nlp_data already held, and each call reruns the categorizer.
     */
    public double getConfidenceClassification() {
        if (nlp_data.getClassification() == null) {
            getClassification();
        }
        return nlp_data.getConfidenceClassification();
    }
    
    @Deprecated
    public String getTextCategory() {
        return this.getCategory();
    }
    
    /**
     * Same flow as getClassification but with the category model. Both read aux.getCategory and
     * aux.getConfidenceCategory and differ only in which nlp_data slots they fill.
     */
    public String getCategory() {
        if (nlp_data.getCategory() == null) {
            if (nlp_data.getTokens() == null) {
                preProcessText();
            }

            Text aux;
            if (this.factory == null) {
                aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), this.config.getModelDocCategoryPath());
            } else {
                try {
                    aux = DocumentCategorizer.getCategoryAsObject(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), this.factory.getDocCategory());
                } catch (IOException ex) {
                    Logger.getLogger(Manager.class.getName()).log(Level.SEVERE, null, ex);
                    return null;
                }
            }
            
            if (aux != null) {
                nlp_data.setConfidenceCategory(aux.getConfidenceCategory());
                nlp_data.setCategory(aux.getCategory());
            }
        }
        return nlp_data.getCategory();
    }
    
    /**
     * Mirrors getConfidenceClassification for the category slots.
     */
    public double getConfidenceCategory() {
        if (nlp_data.getCategory() == null) {
            getCategory();
        }
        return nlp_data.getConfidenceCategory();
    }
    
    public List<String> recognizeTarget() {
        if (nlp_data.getTokens() == null) {
            preProcessText();
        }

        // Not cached: each call runs target recognition again on the flattened tokens.
        return SemanticAnalysis.recognizeTarget(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()));
    }
    
    /**
     * getEntities also preprocesses, so tokens are normally set before they are flattened here.
     */
    public List<Entity> recognizeTargetFromEntities() {
        // If getEntities fails with an IOException, entities stay null, and null is what gets
        // passed on below.
        if (nlp_data.getEntities() == null) {
            getEntities();
        }

        return SemanticAnalysis.recognizeTarget(NLPUtil.twoDimensionalArrayToSimpleArray(nlp_data.getTokens()), nlp_data.getEntities());
    }
    
}
