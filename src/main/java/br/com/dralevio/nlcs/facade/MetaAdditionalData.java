package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.entities.AdditionalData;

/**
 * Additional data produced by the NLP processing of a text.
 */
public class MetaAdditionalData extends AdditionalData {

    // raw tokens found
    private String[] tokens;
    
    // raw setences found
    private String[] setences;
    
    // token Pos-Tags
    private String[] pos_tags;
    
    // a general category the text belongs
    private String text_general_category;
    
    // a more specific category the text belongs
    private String text_specific_category;

    public String[] getTokens() {
        return tokens;
    }

    public void setTokens(String[] tokens) {
        this.tokens = tokens;
    }

    public String[] getSetences() {
        return setences;
    }

    public void setSetences(String[] setences) {
        this.setences = setences;
    }

    public String[] getPosTags() {
        return pos_tags;
    }

    public void setPosTags(String[] pos_tags) {
        this.pos_tags = pos_tags;
    }

    public String getTextGeneralCategory() {
        return text_general_category;
    }

    public void setTextGeneralCategory(String text_general_category) {
        this.text_general_category = text_general_category;
    }

    public String getTextSpecificCategory() {
        return text_specific_category;
    }

    public void setTextSpecificCategory(String text_specific_category) {
        this.text_specific_category = text_specific_category;
    }

    @Override
    public String getType() {
        return "NLP";
    }
}
