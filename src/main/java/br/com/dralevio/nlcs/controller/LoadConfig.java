/*
 * Loads OpenNLP models and dictionaries from file paths held by a Config and hands out the
 * sentence detector, tokenizer, POS tagger, statistical and dictionary name finders, and document
 * categorizers built from them. The constructor loads the five statistical name finders and six
 * dictionary name finders up front; every other resource is loaded the first time its getter is
 * called. Each getter checks whether its field is null and, if so, calls the matching setter with
 * the path read from the Config before returning the field. Every setter opens its file with
 * try-with-resources, builds the model, stores the wrapping object and then asks the JVM for a
 * garbage collection.
 */
package br.com.dralevio.nlcs.controller;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.namefind.DictionaryNameFinder;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.tokenize.Tokenizer;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;

/**
 * Holds one instance of each loaded resource, so repeated getter calls return the same object
 * rather than rereading its file.
 */
public class LoadConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Entity type labels passed to the DictionaryNameFinder constructors below; OpenNLP attaches
     * this string as the type of every span a dictionary finder reports.
     */
    public static final String HARDWARE = "hardware";
    public static final String LOCATION = "location";
    public static final String ORGANIZATION = "organization";
    public static final String PERSON = "person";
    public static final String SOFTWARE = "software";

    /**
     * A null field means either the resource has not been loaded yet or its configured path was
     * null or empty. Getters cannot tell these apart, so they retry the load on every call while
     * the field stays null.
     */
    private SentenceDetectorME sentenceDetector;
    private Tokenizer tokenizer;
    private Dictionary dictionaryAbbreviation;
    private POSTaggerME tagger;
    private Dictionary dictionaryNgram;
    private NameFinderME nameFinderLocation;
    private NameFinderME nameFinderOrganization;
    private NameFinderME nameFinderPerson;
    private NameFinderME nameFinderSoftware;
    private NameFinderME nameFinderHardware;
    /**
     * Dictionary-based finders that match token sequences listed in a dictionary file, unlike the
     * NameFinderME fields above, which use trained statistical models.
     */
    private DictionaryNameFinder dictionaryNameFinderHardware;
    private DictionaryNameFinder dictionaryNameFinderLocation;
    private DictionaryNameFinder dictionaryNameFinderOrganization;
    private DictionaryNameFinder dictionaryNameFinderPersonFirstName;
    private DictionaryNameFinder dictionaryNameFinderPersonLastName;
    private DictionaryNameFinder dictionaryNameFinderSoftware;
    /**
     * Both categorizers are built the same way from DoccatModel files and differ only in which
     * Config path they read.
     */
    private DocumentCategorizerME docClassification;
    private DocumentCategorizerME docCategory;

    /**
     * Source of every file path; it is read again on each lazy load, so a getter picks up whatever
     * path the Config returns at that moment.
     */
    private final Config config;
    /**
     * Created in the constructor even when the WekaConfig argument is null, so getWekaFactory
     * never returns null.
     */
    private final LoadWekaConfig wekaFactory;

    /**
     * Convenience constructor that passes a null WekaConfig to the main constructor.
     */
    public LoadConfig(Config config) {
        this(config, null);
    }

    /**
     * Assigns config before the eager loads because every setter call below reads its path through
     * this.config.
     */
    public LoadConfig(Config config, WekaConfig weka_config) {
        this.config = config;
        this.wekaFactory = new LoadWekaConfig(weka_config);
        // All eleven loads share one try block, so the first IOException skips every load after
        // it. For example, if the organization model file is missing, the person and software
        // models and all six dictionary finders stay null until their getters retry.
        try {
            this.setNameFinderHardware(this.config.getModelNerHardwarePath());
            this.setNameFinderLocation(this.config.getModelNerLocationPath());
            this.setNameFinderOrganization(this.config.getModelNerOrganizationPath());
            this.setNameFinderPerson(this.config.getModelNerPersonPath());
            this.setNameFinderSoftware(this.config.getModelNerSoftwarePath());
            this.setDictionaryNameFinderHardware(this.config.getDictionaryNerHardwarePath());
            this.setDictionaryNameFinderLocation(this.config.getDictionaryNerLocationPath());
            this.setDictionaryNameFinderOrganization(this.config.getDictionaryNerOrganizationPath());
            this.setDictionaryNameFinderPersonFirstName(this.config.getDictionaryNerPersonFirstNamePath());
            this.setDictionaryNameFinderPersonLastName(this.config.getDictionaryNerPersonLastNamePath());
            this.setDictionaryNameFinderSoftware(this.config.getDictionaryNerSoftwarePath());
        } catch (IOException e) {
            // Swallows the failure so construction still completes; the object is left partly
            // loaded and the failed resources are loaded again through their getters.
            e.printStackTrace();
        }
    }

    /**
     * Loads the sentence model lazily; it is called only from getSentenceDetector, never from the
     * constructor.
     */
    private void setSentenceDetector(String model_sentence_path) throws IOException {
        // A null or empty path is treated as "not configured" and leaves the field null instead of
        // throwing.
        if (model_sentence_path != null && !model_sentence_path.isEmpty()) {
            // try-with-resources closes the file stream once the model has been read, whether or
            // not parsing succeeds.
            try (InputStream modelInSent = new FileInputStream(model_sentence_path)) {
                SentenceModel modelSent = new SentenceModel(modelInSent);
                this.sentenceDetector = new SentenceDetectorME(modelSent);
            } catch (IOException ex) {
                // Rethrows the same exception unchanged, so the caller sees the original
                // IOException and the System.gc call below is skipped.
                throw ex;
            }
        } else {
            // Clears any detector loaded earlier, so a path that has become empty also drops the
            // previous instance.
            this.sentenceDetector = null;
        }
        // Runs on both the loaded and the not-configured branch, right after the model bytes are
        // no longer referenced.
        System.gc();
    }

    /**
     * Same load pattern as the sentence detector; the field is typed as the Tokenizer interface,
     * although a TokenizerME is stored.
     */
    private void setTokenizer(String model_token_path) throws IOException {
        if (model_token_path != null && !model_token_path.isEmpty()) {
            try (InputStream modelInToken = new FileInputStream(model_token_path)) {
                TokenizerModel modelToken = new TokenizerModel(modelInToken);
                this.tokenizer = new TokenizerME(modelToken);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.tokenizer = null;
        }
        System.gc();
    }

    /**
     * Loads the part-of-speech model; reached only through getTagger.
     */
    private void setTagger(String model_pos_path) throws IOException {
        if (model_pos_path != null && !model_pos_path.isEmpty()) {
            try (InputStream modelInPOS = new FileInputStream(model_pos_path)) {
                POSModel modelPOS = new POSModel(modelInPOS);
                this.tagger = new POSTaggerME(modelPOS);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.tagger = null;
        }
        System.gc();
    }

    /**
     * The five statistical name-finder setters differ only in the field they fill and the Config
     * path the caller passes in.
     */
    private void setNameFinderLocation(String model_ner_location_path) throws IOException {
        if (model_ner_location_path != null && !model_ner_location_path.isEmpty()) {
            try (InputStream modelInNER = new FileInputStream(model_ner_location_path)) {
                TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
                this.nameFinderLocation = new NameFinderME(modelNER);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.nameFinderLocation = null;
        }
        System.gc();
    }

    private void setNameFinderOrganization(String model_ner_organization_path) throws IOException {
        if (model_ner_organization_path != null && !model_ner_organization_path.isEmpty()) {
            try (InputStream modelInNER = new FileInputStream(model_ner_organization_path)) {
                TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
                this.nameFinderOrganization = new NameFinderME(modelNER);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.nameFinderOrganization = null;
        }
        System.gc();
    }

    private void setNameFinderPerson(String model_ner_person_path) throws IOException {
        if (model_ner_person_path != null && !model_ner_person_path.isEmpty()) {
            try (InputStream modelInNER = new FileInputStream(model_ner_person_path)) {
                TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
                this.nameFinderPerson = new NameFinderME(modelNER);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.nameFinderPerson = null;
        }
        System.gc();
    }

    private void setNameFinderSoftware(String model_ner_software_path) throws IOException {
        if (model_ner_software_path != null && !model_ner_software_path.isEmpty()) {
            try (InputStream modelInNER = new FileInputStream(model_ner_software_path)) {
                TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
                this.nameFinderSoftware = new NameFinderME(modelNER);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.nameFinderSoftware = null;
        }
        System.gc();
    }

    /**
     * First load attempted by the constructor, so a failure here leaves all ten other eager loads
     * undone.
     */
    private void setNameFinderHardware(String model_ner_hardware_path) throws IOException {
        if (model_ner_hardware_path != null && !model_ner_hardware_path.isEmpty()) {
            try (InputStream modelInNER = new FileInputStream(model_ner_hardware_path)) {
                TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
                this.nameFinderHardware = new NameFinderME(modelNER);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.nameFinderHardware = null;
        }
        System.gc();
    }

    /**
     * Loads a DoccatModel into a DocumentCategorizerME; reached only lazily through
     * getDocClassification.
     */
    private void setDocClassification(String model_doc_classification_path) throws IOException {
        if (model_doc_classification_path != null && !model_doc_classification_path.isEmpty()) {
            try (InputStream modelIn = new FileInputStream(model_doc_classification_path)) {
                final DoccatModel model = new DoccatModel(modelIn);
                this.docClassification = new DocumentCategorizerME(model);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.docClassification = null;
        }
        System.gc();
    }

    /**
     * Same as setDocClassification but fills docCategory from the category model path.
     */
    private void setDocCategory(String model_doc_category_path) throws IOException {
        if (model_doc_category_path != null && !model_doc_category_path.isEmpty()) {
            try (InputStream modelIn = new FileInputStream(model_doc_category_path)) {
                final DoccatModel model = new DoccatModel(modelIn);
                this.docCategory = new DocumentCategorizerME(model);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.docCategory = null;
        }
        System.gc();
    }

    /**
     * Public, unlike the model setters, so callers can swap in a dictionary from another path at
     * any time; passing null or an empty string clears it and makes the next getter call reload
     * from Config.
     */
    public void setDictionaryAbbreviation(String dictionary_abbreviation_path) throws IOException {
        if (dictionary_abbreviation_path != null && !dictionary_abbreviation_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_abbreviation_path)) {
                this.dictionaryAbbreviation = new Dictionary(in);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryAbbreviation = null;
        }
        System.gc();
    }

    /**
     * Same public load pattern as the abbreviation dictionary, storing the plain Dictionary
     * without wrapping it in a name finder.
     */
    public void setDictionaryNgram(String dictionary_ngram_path) throws IOException {
        if (dictionary_ngram_path != null && !dictionary_ngram_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ngram_path)) {
                this.dictionaryNgram = new Dictionary(in);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNgram = null;
        }
        System.gc();
    }

    /**
     * Wraps the parsed Dictionary in a DictionaryNameFinder so that matches are reported with the
     * hardware type label.
     */
    public void setDictionaryNameFinderHardware(String dictionary_ner_hardware_path) throws IOException {
        if (dictionary_ner_hardware_path != null && !dictionary_ner_hardware_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_hardware_path)) {
                // The Dictionary is fully read from the stream while it is still open, which is
                // what lets try-with-resources close the file right after.
                this.dictionaryNameFinderHardware = new DictionaryNameFinder(new Dictionary(in), LoadConfig.HARDWARE);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderHardware = null;
        }
        System.gc();
    }

    public void setDictionaryNameFinderLocation(String dictionary_ner_location_path) throws IOException {
        if (dictionary_ner_location_path != null && !dictionary_ner_location_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_location_path)) {
                this.dictionaryNameFinderLocation = new DictionaryNameFinder(new Dictionary(in), LoadConfig.LOCATION);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderLocation = null;
        }
        System.gc();
    }

    public void setDictionaryNameFinderOrganization(String dictionary_ner_organization_path) throws IOException {
        if (dictionary_ner_organization_path != null && !dictionary_ner_organization_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_organization_path)) {
                this.dictionaryNameFinderOrganization = new DictionaryNameFinder(new Dictionary(in), LoadConfig.ORGANIZATION);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderOrganization = null;
        }
        System.gc();
    }

    /**
     * The first-name and last-name finders both label matches as PERSON, so spans from either one
     * carry the same type and cannot be told apart by type alone.
     */
    public void setDictionaryNameFinderPersonFirstName(String dictionary_ner_person_first_name_path) throws IOException {
        if (dictionary_ner_person_first_name_path != null && !dictionary_ner_person_first_name_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_person_first_name_path)) {
                this.dictionaryNameFinderPersonFirstName = new DictionaryNameFinder(new Dictionary(in), LoadConfig.PERSON);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderPersonFirstName = null;
        }
        System.gc();
    }

    /**
     * Same as the first-name setter but fills a separate field from the last-name dictionary path.
     */
    public void setDictionaryNameFinderPersonLastName(String dictionary_ner_person_last_name_path) throws IOException {
        if (dictionary_ner_person_last_name_path != null && !dictionary_ner_person_last_name_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_person_last_name_path)) {
                this.dictionaryNameFinderPersonLastName = new DictionaryNameFinder(new Dictionary(in), LoadConfig.PERSON);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderPersonLastName = null;
        }
        System.gc();
    }

    /**
     * Last of the six dictionary finders the constructor loads eagerly.
     */
    public void setDictionaryNameFinderSoftware(String dictionary_ner_software_path) throws IOException {
        if (dictionary_ner_software_path != null && !dictionary_ner_software_path.isEmpty()) {
            try (InputStream in = new FileInputStream(dictionary_ner_software_path)) {
                this.dictionaryNameFinderSoftware = new DictionaryNameFinder(new Dictionary(in), LoadConfig.SOFTWARE);
            } catch (IOException ex) {
                throw ex;
            }
        } else {
            this.dictionaryNameFinderSoftware = null;
        }
        System.gc();
    }

    /**
     * Lazy getter: when the field is null it loads from the current Config path, so the first call
     * pays the file-reading cost and later calls return the cached detector.
     */
    public SentenceDetectorME getSentenceDetector() throws IOException {
        // Also true after a previous load found no configured path, so each call repeats the
        // Config lookup until a non-empty path appears.
        if (this.sentenceDetector == null) {
            this.setSentenceDetector(this.config.getModelSentencePath());
        }
        // May return null when the configured path is null or empty; callers must check before
        // use.
        return this.sentenceDetector;
    }

    /**
     * Same lazy pattern; any IOException from reading the model file reaches the caller.
     */
    public Tokenizer getTokenizer() throws IOException {
        if (this.tokenizer == null) {
            this.setTokenizer(this.config.getModelTokenPath());
        }
        return this.tokenizer;
    }

    public POSTaggerME getTagger() throws IOException {
        if (this.tagger == null) {
            this.setTagger(this.config.getModelPosPath());
        }
        return this.tagger;
    }

    /**
     * The constructor normally loads this already, so the null check matters only if that eager
     * load failed or was skipped.
     */
    public NameFinderME getNameFinderLocation() throws IOException {
        if (this.nameFinderLocation == null) {
            this.setNameFinderLocation(this.config.getModelNerLocationPath());
        }
        return this.nameFinderLocation;
    }

    public NameFinderME getNameFinderOrganization() throws IOException {
        if (this.nameFinderOrganization == null) {
            this.setNameFinderOrganization(this.config.getModelNerOrganizationPath());
        }
        return this.nameFinderOrganization;
    }

    public NameFinderME getNameFinderPerson() throws IOException {
        if (this.nameFinderPerson == null) {
            this.setNameFinderPerson(this.config.getModelNerPersonPath());
        }
        return this.nameFinderPerson;
    }

    public NameFinderME getNameFinderSoftware() throws IOException {
        if (this.nameFinderSoftware == null) {
            this.setNameFinderSoftware(this.config.getModelNerSoftwarePath());
        }
        return this.nameFinderSoftware;
    }

    public NameFinderME getNameFinderHardware() throws IOException {
        if (this.nameFinderHardware == null) {
            this.setNameFinderHardware(this.config.getModelNerHardwarePath());
        }
        return this.nameFinderHardware;
    }

    /**
     * Neither document categorizer is loaded by the constructor, so the first call here reads the
     * model file.
     */
    public DocumentCategorizerME getDocClassification() throws IOException {
        if (this.docClassification == null) {
            this.setDocClassification(this.config.getModelDocClassificationPath());
        }
        return this.docClassification;
    }

    public DocumentCategorizerME getDocCategory() throws IOException {
        if (this.docCategory == null) {
            this.setDocCategory(this.config.getModelDocCategoryPath());
        }
        return this.docCategory;
    }

    /**
     * Like the other lazy getters, this reloads from Config after setDictionaryAbbreviation has
     * been called with a null or empty path.
     */
    public Dictionary getDictionaryAbbreviation() throws IOException {
        if (this.dictionaryAbbreviation == null) {
            this.setDictionaryAbbreviation(this.config.getDictionaryAbbreviationPath());
        }
        return this.dictionaryAbbreviation;
    }

    public Dictionary getDictionaryNgram() throws IOException {
        if (this.dictionaryNgram == null) {
            this.setDictionaryNgram(this.config.getDictionaryNgramPath());
        }
        return this.dictionaryNgram;
    }

    /**
     * The constructor loads this eagerly; the check here recovers if that load was skipped by an
     * earlier failure or later cleared through the public setter.
     */
    public DictionaryNameFinder getDictionaryNameFinderHardware() throws IOException {
        if (this.dictionaryNameFinderHardware == null) {
            this.setDictionaryNameFinderHardware(this.config.getDictionaryNerHardwarePath());
        }
        return this.dictionaryNameFinderHardware;
    }

    public DictionaryNameFinder getDictionaryNameFinderLocation() throws IOException {
        if (this.dictionaryNameFinderLocation == null) {
            this.setDictionaryNameFinderLocation(this.config.getDictionaryNerLocationPath());
        }
        return this.dictionaryNameFinderLocation;
    }

    public DictionaryNameFinder getDictionaryNameFinderOrganization() throws IOException {
        if (this.dictionaryNameFinderOrganization == null) {
            this.setDictionaryNameFinderOrganization(this.config.getDictionaryNerOrganizationPath());
        }
        return this.dictionaryNameFinderOrganization;
    }

    /**
     * Returns only the first-name finder; a caller wanting both name parts must also call
     * getDictionaryNameFinderPersonLastName.
     */
    public DictionaryNameFinder getDictionaryNameFinderPersonFirstName() throws IOException {
        if (this.dictionaryNameFinderPersonFirstName == null) {
            this.setDictionaryNameFinderPersonFirstName(this.config.getDictionaryNerPersonFirstNamePath());
        }
        return this.dictionaryNameFinderPersonFirstName;
    }

    public DictionaryNameFinder getDictionaryNameFinderPersonLastName() throws IOException {
        if (this.dictionaryNameFinderPersonLastName == null) {
            this.setDictionaryNameFinderPersonLastName(this.config.getDictionaryNerPersonLastNamePath());
        }
        return this.dictionaryNameFinderPersonLastName;
    }

    public DictionaryNameFinder getDictionaryNameFinderSoftware() throws IOException {
        if (this.dictionaryNameFinderSoftware == null) {
            this.setDictionaryNameFinderSoftware(this.config.getDictionaryNerSoftwarePath());
        }
        return this.dictionaryNameFinderSoftware;
    }

    /**
     * Plain accessor with no lazy loading; the instance was fixed at construction.
     */
    public LoadWekaConfig getWekaFactory() {
        return wekaFactory;
    }

    /**
     * Protected so subclasses and same-package code can read the paths this loader uses.
     */
    protected Config getConfig() {
        return config;
    }

}
