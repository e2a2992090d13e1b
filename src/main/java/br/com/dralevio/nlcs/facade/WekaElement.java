/*
 * Turns one alert message into numeric features for a Weka classifier. The long calculateFields
 * overload builds the NLP models from file paths and loads the word lists, the cached entity and
 * URL maps and the bag-of-words dictionaries, then hands them to the second overload. That
 * overload first stores the tokenized and tagged forms of descricao_do_alerta, then sets the user,
 * word, IP and URL counters. Only after that does it run the two bag-of-words passes, which read
 * the token and tag arrays it just stored. The static helpers do case-insensitive matching, cache
 * lookups and IP classification.
 */
package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.controller.Config;
import br.com.dralevio.nlcs.controller.LoadConfig;
import br.com.dralevio.nlcs.controller.Manager;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.IpAddress;
import br.com.dralevio.nlcs.entities.Url;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WekaElement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set when the author text contains any monitored user entry as a substring.
	 */
	public boolean usuario_monitorado;
	
	public boolean mencao_ao_usuario_monitorado;
	
	public int whitelist_words;
	
	public int blacklist_words;

	public int ips_numero;
	
	public int ips_rede_privada;
	
	public int ips_rede_publica;
	
	public int urls_numero;
	
	public int blacklist_urls;
	
	public int urls_paste;
	
	public int whitelist_urls;
	
	/**
	 * bow_t1 to bow_t5 hold dictionary values for the tokens two before, one before, at, one after
	 * and two after the first whitelist word; positions past either end of the message are left
	 * untouched.
	 */
	public int bow_t1;
	
	public int bow_t2;
	
	public int bow_t3;
	
	public int bow_t4;
	
	public int bow_t5;
	
	/**
	 * Same five-position window as bow_t1 to bow_t5, but looked up for the part-of-speech tags in
	 * bag_of_words_pos.
	 */
	public int bow_p1;
	
	public int bow_p2;
	
	public int bow_p3;
	
	public int bow_p4;
	
	public int bow_p5;
	
	/**
	 * Indexed like the whitelist: entry j gets the token dictionary value of whitelist word j when
	 * a token equals it, else 0.
	 */
	public int[] bow_u_c;
	
	/**
	 * Indexed like the blacklist, filled the same way as bow_u_c.
	 */
	public int[] bow_u_s;
	
	/**
	 * Indexed like the whitelist and filled from the bigram dictionary; bow_b_s does the same for
	 * the blacklist.
	 */
	public int[] bow_b_c;
	
	public int[] bow_b_s;
	
	public String eh_um_ciber_ataque;
	
	public String importante_pra_RNP;
	
	public String categoria;

	public String autor_da_mensagem;
	
	public String descricao_do_alerta;
	
	public String[][] descricao_do_alerta_tokenizado;
	
	public String[][] descricao_do_alerta_etiquetado;

	public void calculateFields(
			String model_sentence_path,
			String model_token_path,
			String dictionary_abbreviation_path,
			String model_pos_path,
			String dictionary_ngram_path,
			String usuario_monitorado_file_path,
			String whitelist_words_file_path,
			String blacklist_words_file_path,
			String blacklist_urls_file_path,
			String urls_paste_file_path,
			String whitelist_urls_file_path,
			String serialized_url_map_file_path,
			String serialized_entities_map_file_path,
			String serialized_bag_of_words_tokens_file_path,
			String serialized_bag_of_words_pos_file_path,
			String serialized_bag_of_words_bigram_token_file_path,
			String serialized_bigram_list_file_path
			) {
		
		// Build the configuration and the model factory
		Config config = new Config(model_sentence_path, model_token_path, dictionary_abbreviation_path, model_pos_path, dictionary_ngram_path);
		// A new Config and LoadConfig are made on each call of this overload; nothing here keeps
		// them between calls.
		LoadConfig factory = new LoadConfig(config);

		// load the serialized maps
    	Map<String, String> expanded_url_map   = generateMapOfResolvedURL(null, serialized_url_map_file_path);
    	Map<String, List<Entity>> named_entities_map = generateMapOfEntity(null, factory, serialized_entities_map_file_path);
    	
    	// read white list, black lists and lexicons
    	List<String> usuario_monitorado_list = NLPUtil.readFileAsList(usuario_monitorado_file_path);
    	List<String> whitelist_words_list    = NLPUtil.readFileAsList(whitelist_words_file_path);
    	List<String> blacklist_words_list    = NLPUtil.readFileAsList(blacklist_words_file_path);
    	List<String> blacklist_urls_list     = NLPUtil.readFileAsList(blacklist_urls_file_path);
    	List<String> urls_paste_list         = NLPUtil.readFileAsList(urls_paste_file_path);
    	List<String> whitelist_urls_list     = NLPUtil.readFileAsList(whitelist_urls_file_path);

    	// read the serialized bag of words uni-gram for tokens
    	// The cast checks only that the object is a Map; a wrong key or value type shows up later,
    	// at the first lookup.
    	Map<String, Integer> bag_of_words_tokens = (Map<String, Integer>) NLPUtil.readSerializedObject(serialized_bag_of_words_tokens_file_path);
    	
    	// read the serialized bag of words uni-gram for tags of PoS 
    	Map<String, Integer> bag_of_words_pos = (Map<String, Integer>) NLPUtil.readSerializedObject(serialized_bag_of_words_pos_file_path);
    	
    	// read the serialized bag of words bi-gram
    	Map<String, Integer> bag_of_words_bigram_tokens = (Map<String, Integer>) NLPUtil.readSerializedObject(serialized_bag_of_words_bigram_token_file_path);
    	
    	// read the serialized bi-gram list
    	List<String> bigram_list = (List<String>) NLPUtil.readSerializedObject(serialized_bigram_list_file_path);

    	// calculate all fields
    	calculateFields(
    			factory,
    			usuario_monitorado_list,
    			whitelist_words_list,
    			blacklist_words_list,
    			blacklist_urls_list,
    			urls_paste_list,
    			whitelist_urls_list,
    			expanded_url_map,
    			named_entities_map,
    			bag_of_words_tokens,
    			bag_of_words_pos,
    			bag_of_words_bigram_tokens,
    			bigram_list
    			);    	
    	
    	// clean the memory
    	config = null;
    	// Clearing locals only drops references, and System.gc is a request the JVM may ignore.
    	factory = null;
    	expanded_url_map = null;
    	named_entities_map = null;
    	usuario_monitorado_list = null;
    	whitelist_words_list = null;
    	blacklist_words_list = null;
    	blacklist_urls_list = null;
    	urls_paste_list = null;
    	whitelist_urls_list = null;
    	bag_of_words_tokens = null;
    	bag_of_words_pos = null;
    	bag_of_words_bigram_tokens = null;
    	bigram_list = null;
    	
    	// call the garbage collector
        System.gc(); 
	}
	
	public void calculateFields(
			LoadConfig factory,
			List<String> usuario_monitorado_list,
			List<String> whitelist_words_list,
			List<String> blacklist_words_list,
			List<String> blacklist_urls_list,
			List<String> urls_paste_list,
			List<String> whitelist_urls_list,
			Map<String, String> expanded_url_map,
			Map<String, List<Entity>> named_entities_map,
       		Map<String, Integer> bag_of_words_tokens,
       		Map<String, Integer> bag_of_words_pos,
       		Map<String, Integer> bag_of_words_bigram_tokens,
       		List<String> bigram_list
			) {
		
		// Order matters: the tokens and tags must be stored before the bag-of-words methods run
		// after this block, since both read these fields.
		try {
			// Sentence detection
			String[] sentences = Segmentation.sentenceDetector(this.descricao_do_alerta, factory.getSentenceDetector());
					
			// Tokenization
			this.descricao_do_alerta_tokenizado = Segmentation.tokenizer(sentences, factory.getTokenizer());
			
			// Token tagging: part of the speech
			this.descricao_do_alerta_etiquetado = PoSTagger.taggerPOS(this.descricao_do_alerta_tokenizado, factory.getTagger());
			
			// Both checks use substring matching, so a monitored entry "bot" would also match an
			// author "robot".
			this.usuario_monitorado = containsOneOfTheseValues(this.autor_da_mensagem, usuario_monitorado_list, false);
			this.mencao_ao_usuario_monitorado = containsOneOfTheseValues(this.descricao_do_alerta, usuario_monitorado_list, false);
			
			// Search for whitelist_words_list
			this.whitelist_words = containsHowManyOfTheseValues(this.descricao_do_alerta, whitelist_words_list, false);
			
			// Search for blacklist_words_list
			this.blacklist_words = containsHowManyOfTheseValues(this.descricao_do_alerta, blacklist_words_list, false);
			
			// Named Entity Recognition: IP, URL
			List<Entity> entities = getNamedEntity(this.descricao_do_alerta, named_entities_map, factory);
			// Counters are added to their current field values, so each IP adds one to ips_numero
			// and one to either the private or the public count.
			for(Entity entity: entities){
				if(entity instanceof IpAddress){
					this.ips_numero = this.ips_numero +1;
					if(isPrivateIP((IpAddress) entity)){
						this.ips_rede_privada = this.ips_rede_privada +1;
					} else {
						this.ips_rede_publica = this.ips_rede_publica +1;
					}
				} else if (entity instanceof Url) {
					// The checks run blacklist, then paste, then whitelist, and stop at the first
					// hit. A URL is therefore counted in at most one of these three fields, and a
					// URL matching none only raises urls_numero.
					this.urls_numero = this.urls_numero +1;
					
					// check if exists a expanded URL in the serialized map
					String url = getResolvedURL(((Url) entity).getUrl(), expanded_url_map);
				
					// If contains a blacklisted URL
					if(containsOneOfTheseValues(url, blacklist_urls_list, false)){
						this.blacklist_urls = this.blacklist_urls +1;
						continue;
					}
					
					// If contains a url from URL paste service
					if(containsOneOfTheseValues(url, urls_paste_list, false)){
						this.urls_paste = this.urls_paste +1;
						continue;
					}
					
					// If contains a whitelist
					if(containsOneOfTheseValues(url, whitelist_urls_list, false)){
						this.whitelist_urls = this.whitelist_urls +1;
						continue;
					}
				}
			}
		} catch (IOException ex) {
			// The message is printed and the error thrown on, so the bag-of-words steps below
			// don't run on missing tokens.
			System.out.println(ex.getMessage());
			throw new UncheckedIOException(ex);
		}
		
		// calculate the fields: bag of words
		calculateWindowBagOfWordsFields(whitelist_words_list, bag_of_words_tokens, bag_of_words_pos);
		// The whitelist serves both as the trigger for the window pass and as the index for
		// bow_u_c and bow_b_c.
		calculateGenericBagOfWordsFields(whitelist_words_list, blacklist_words_list, bag_of_words_tokens, bag_of_words_bigram_tokens, bigram_list);
	}
	
	/**
	 * Finds the first token equal, ignoring case, to a whitelist word and reads the window around
	 * it from the dictionaries. For tokens [the, server, hack, now] with "hack" at i = 2, bow_t1
	 * to bow_t4 get the values of the, server, hack and now. bow_t5 is skipped because i + 2 = 4
	 * is past the last index 3. Tags are indexed by token position, so both flattened arrays must
	 * have the same length and order. Only the first match is used; the method returns right after
	 * it.
	 */
	private void calculateWindowBagOfWordsFields(List<String> whitelist_words_list, Map<String, Integer> bag_of_words_tokens, Map<String, Integer> bag_of_words_pos) {
		// Convert two-dimentional array to arrays
		String[] tokens = NLPUtil.twoDimensionalArrayToSimpleArray(this.descricao_do_alerta_tokenizado);
		String[] tags   = NLPUtil.twoDimensionalArrayToSimpleArray(this.descricao_do_alerta_etiquetado);
		// Find the first keyword to activate the bag-of-words 
		for(int i = 0; i < tokens.length; i++){
			if(isEqualToOneOfTheseValues(tokens[i], whitelist_words_list, false)){
				if(i-2 >= 0){
					bow_t1 = getValueFromBagOfWords(tokens[i-2], bag_of_words_tokens, false);
					bow_p1 = getValueFromBagOfWords(tags[i-2], bag_of_words_pos, false);
				}
				if (i-1 >= 0){
					bow_t2 = getValueFromBagOfWords(tokens[i-1], bag_of_words_tokens, false);
					bow_p2 = getValueFromBagOfWords(tags[i-1], bag_of_words_pos, false);
				}
				bow_t3 = getValueFromBagOfWords(tokens[i], bag_of_words_tokens, false);
				bow_p3 = getValueFromBagOfWords(tags[i], bag_of_words_pos, false);
				if (i+1 <= tokens.length-1){
					bow_t4 = getValueFromBagOfWords(tokens[i+1], bag_of_words_tokens, false);
					bow_p4 = getValueFromBagOfWords(tags[i+1], bag_of_words_pos, false);
				}
				if (i+2 <= tokens.length-1){
					bow_t5 = getValueFromBagOfWords(tokens[i+2], bag_of_words_tokens, false);
					bow_p5 = getValueFromBagOfWords(tags[i+2], bag_of_words_pos, false);
				}
				return;
			}
		}
	}

	/**
	 * Sizes the four arrays to the current lists, so earlier values are dropped. Each token is
	 * compared with every whitelist and blacklist word, ignoring case. On a match, slot j gets
	 * that word's dictionary value and the scan for that token stops, so with a list holding the
	 * same word twice only the first slot is ever set. The bigram part does the same over every
	 * entry of bigram_list, using the bigram dictionary.
	 */
	private void calculateGenericBagOfWordsFields(
			List<String> whitelist_words_list,
			List<String> blacklist_words_list,
       		Map<String, Integer> bag_of_words_tokens,
       		Map<String, Integer> bag_of_words_bigram_tokens, 
       		List<String> bigram_list
			) {
		bow_u_c = new int[whitelist_words_list.size()];
    	bow_u_s = new int[blacklist_words_list.size()];
    	bow_b_c = new int[whitelist_words_list.size()];
    	bow_b_s = new int[blacklist_words_list.size()];
		String[] tokens = NLPUtil.twoDimensionalArrayToSimpleArray(this.descricao_do_alerta_tokenizado);
    	for (String token : tokens){
    		for(int j = 0; j < whitelist_words_list.size(); j++){
    			if (token.toLowerCase().equals(whitelist_words_list.get(j).toLowerCase())){
    				bow_u_c[j] = getValueFromBagOfWords(whitelist_words_list.get(j), bag_of_words_tokens, false);
    				break;
    			} 
    		}
    		for(int j = 0; j < blacklist_words_list.size(); j++){
    			if (token.toLowerCase().equals(blacklist_words_list.get(j).toLowerCase())){
    				bow_u_s[j] = getValueFromBagOfWords(blacklist_words_list.get(j), bag_of_words_tokens, false);
    				break;
    			} 
    		}
    	}
    	for (String bigram : bigram_list){
    		for(int j = 0; j < whitelist_words_list.size(); j++){
    			if (bigram.toLowerCase().equals(whitelist_words_list.get(j).toLowerCase())){
    				bow_b_c[j] = getValueFromBagOfWords(whitelist_words_list.get(j), bag_of_words_bigram_tokens, false);
    				break;
    			} 
    		}
    		for(int j = 0; j < blacklist_words_list.size(); j++){
    			if (bigram.toLowerCase().equals(blacklist_words_list.get(j).toLowerCase())){
    				bow_b_s[j] = getValueFromBagOfWords(blacklist_words_list.get(j), bag_of_words_bigram_tokens, false);
    				break;
    			} 
    		}
    	}
	}

	/**
	 * Function to generate a serialized hash/map to resolved entities
	 * @param list list containing the 'WekaElement'
	 * @param factory served as a way to resolve the entities
	 * @param serialized_map_file_path map path to read and generate the file
	 * @return updated map
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, List<Entity>> generateMapOfEntity(List<WekaElement> list, LoadConfig factory, String serialized_map_file_path) {

		// A null read result starts an empty TreeMap; any other object is cast unchecked, and a
		// wrong type only fails when it is used.
		Map<String, List<Entity>> named_entities_map = null;
		int original_size = 0;
		
		// load serialized list from file
		Object obj = NLPUtil.readSerializedObject(serialized_map_file_path);
		if(obj == null) {
			named_entities_map = new TreeMap<>();
		} else {
			named_entities_map = (Map<String, List<Entity>>) obj;
		}
		original_size = named_entities_map.size();
		
		// add content/entities from dataset
		if(list != null){
			for (WekaElement wekaElement : list) {
				// remove spaces and set lower case
				String key = wekaElement.descricao_do_alerta.replace(" ", "").toLowerCase();
				// The key drops spaces and lower-cases the text, so "Alert A" and "alerta" share
				// one entry; getNamedEntity builds its key the same way, and the two must stay in
				// step.
				if(named_entities_map.containsKey(key)){
					continue;
				}
				Manager manager = new Manager(factory, wekaElement.descricao_do_alerta);
		    	List<Entity> entities = manager.getEntities();
		    	named_entities_map.put(key, entities);
			}
		}
		
		// check if map was modified
		if(original_size != named_entities_map.size()){
			// The file is written only when the map grew, so a pure read, as with the null list
			// calculateFields passes, leaves the file as it was.
			NLPUtil.writeSerializedObject(named_entities_map, serialized_map_file_path);
		}
		
		return named_entities_map;
	}
	
	/**
     * Function to generate a serialized hash/map to resolve shortened URLs
     * @param list list containing the 'WekaElement'
     * @param serialized_map_file_path map path to read and generate the file
	 * @return updated map
     */
	@SuppressWarnings("unchecked")
	private static Map<String, String> generateMapOfResolvedURL(List<WekaElement> list, String serialized_map_file_path){
		
		Map<String, String> expanded_url_map = null;
		int original_size = 0;
		
		// load serialized list from file
		Object obj = NLPUtil.readSerializedObject(serialized_map_file_path);
		if(obj == null) {
			expanded_url_map = new TreeMap<>();
		} else {
			expanded_url_map = (Map<String, String>) obj;
		}
		original_size = expanded_url_map.size();
		
		// add content/entities from dataset
		if(list != null){
			for (WekaElement wekaElement : list) {
				List<String> urls = NamedEntityRecognition.findURLs(wekaElement.descricao_do_alerta);
				for (String string : urls) {
					if(expanded_url_map.containsKey(string)){
						continue;
					}
					// Each new URL is expanded once and stored; keys are the URLs as found, with
					// no case or space change.
					expanded_url_map.put(string, Url.getExpandedUrl(string));
				}
			}
		}
		
		// check if map was modified
		if(original_size != expanded_url_map.size()){
			NLPUtil.writeSerializedObject(expanded_url_map, serialized_map_file_path);
		}
		
		return expanded_url_map;
	}
	
	/**
	 * Looks up cached entities by the same normalized key as generateMapOfEntity. On a miss the
	 * entities are computed through Manager but not added to the map, so a repeated text is
	 * computed again each time. Null text gives an empty list.
	 */
	private static List<Entity> getNamedEntity(String text, Map<String, List<Entity>> named_entities_map, LoadConfig factory) {
		if(text == null){
			return new ArrayList<>();
		}
		String key = text.replace(" ", "").toLowerCase();
		if((named_entities_map != null) && named_entities_map.containsKey(key)){
			return named_entities_map.get(key);
		}
		Manager manager = new Manager(factory, text);
		return manager.getEntities();
	}
	
	/**
	 * Returns the cached expansion when present; otherwise it expands the URL on every call
	 * without storing the result.
	 */
	private static String getResolvedURL(String url, Map<String, String> expanded_url_map) {

		if((expanded_url_map != null) && (expanded_url_map.containsKey(url))){
			return expanded_url_map.get(url);
		}
		
		return Url.getExpandedUrl(url);
		
	}
	
	private static boolean isPrivateIP(IpAddress entity) {
		String ip = entity.getValue();
		if(ip.startsWith("0.") ||
		   ip.startsWith("10.") ||
		   ip.startsWith("127.") ||
		   ip.matches("172\\.(1[6-9]|2[0-9]|3[01])\\..*") ||
		   ip.startsWith("192.168.") ||
		   ip.startsWith("224.") ||
		   ip.startsWith("240.")){
			return true;
		}
		return false;
	}

	/**
	 * Whole-string match, ignoring case when case_sensitive is false; text and list must be
	 * non-null here, since nothing checks them.
	 */
	private static boolean isEqualToOneOfTheseValues(String text, List<String> list, boolean case_sensitive) {
		if(!case_sensitive){
			text = text.toLowerCase();
		}
		for (String entry : list) {
			if(!case_sensitive){
				entry = entry.toLowerCase();
			}
			if(text.equals(entry)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Substring match that returns true as soon as any entry occurs anywhere in text; null text or
	 * a null list gives false.
	 */
	private static boolean containsOneOfTheseValues(String text, List<String> list, boolean case_sensitive) {
		if((text == null) || (list == null)){
			return false;
		}
		if(!case_sensitive){
			text = text.toLowerCase();
		}
		for (String entry : list) {
			if(!case_sensitive){
				entry = entry.toLowerCase();
			}
			if(text.contains(entry)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts the list entries that occur in text, not the number of occurrences: "hack the hack"
	 * with entries [hack, the] gives 2, and a word listed twice counts twice.
	 */
	private static int containsHowManyOfTheseValues(String text, List<String> list, boolean case_sensitive) {
		int count = 0;
		
		if((text == null) || (list == null)){
			return count;
		}
		
		if(!case_sensitive){
			text = text.toLowerCase();
		}
		
		for (String entry : list) {
			if(!case_sensitive){
				entry = entry.toLowerCase();
			}
			if(text.contains(entry)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Keys are lower-cased before lookup, so the dictionaries must hold lower-case keys for a
	 * match; an absent key gives 0.
	 */
	private static int getValueFromBagOfWords(String key, Map<String, Integer> bag_of_words, boolean case_sensitive) {
		if(!case_sensitive){
			key = key.toLowerCase();
		}
		Integer value = bag_of_words.get(key);
		if(value == null){
			return 0;
		}
		return value.intValue();
	}
}
