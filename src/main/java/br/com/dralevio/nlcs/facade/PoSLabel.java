/*
 * Part-of-speech tags as constants, each tied to its tag text. fromString turns that text into a
 * constant, and the isX helpers group related tags.
 */
package br.com.dralevio.nlcs.facade;

import java.io.Serializable;

public enum PoSLabel implements Serializable {
    
    NOUM("n"),
    NOUM_ADJ("n-adj"),
    ADJ("adj"),
    PROP("prop"),
    ADV("adv"),
    VERB("v"),
    VERB_FIN("v-fin"),
    VERB_GER("v-ger"),
    VERB_PCP("v-pcp"),
    VERB_INF("v-inf"),
    ART("art"),
    PRON("pron"),
    PRON_DET("pron-det"),
    PRON_REL("pron-rel"),
    PRON_PESS("pron-pess"),
    NUM("num"),
    PRP("prp"),
    INTJ("intj"),
    CONJ("conj"),
    CONJ_S("conj-s"),
    CONJ_C("conj-c"),
    EC("ec");
    
    /**
     * This is the tag text that fromString compares against.
     */
    private String label;
    
    PoSLabel(String label) {
        this.label = label;
    }
    
    /**
     * Tests the argument, not the receiver, so any constant can call it: ADJ.isNoum(NOUM_ADJ) is
     * true.
     */
    public boolean isNoum(PoSLabel pos) {
        return (pos == NOUM || pos == NOUM_ADJ);
    }
    
    public boolean isVerb(PoSLabel pos) {
        return pos == VERB || pos == VERB_FIN || pos == VERB_GER || pos == VERB_PCP || pos == VERB_INF;
    }
    
    public boolean isPron(PoSLabel pos) {
        return pos == PRON || pos == PRON_DET || pos == PRON_REL || pos == PRON_PESS;
    }
    
    public boolean isConj(PoSLabel pos) {
        return pos == CONJ || pos == CONJ_S || pos == CONJ_C;
    }
    
    /**
     * Scans values() in order, ignoring case: "V-FIN" gives VERB_FIN. Null or unknown text gives
     * null.
     */
    public static PoSLabel fromString(String label_text) {
        if( label_text != null ) {
            for(PoSLabel l : PoSLabel.values()) {
                if( label_text.equalsIgnoreCase(l.label) ) {
                    return l;
                }
            }
        }
        return null;
    }
}
