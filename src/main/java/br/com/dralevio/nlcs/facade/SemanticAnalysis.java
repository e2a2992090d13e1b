package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the probable targets of an attack described in a text.
 */
public class SemanticAnalysis implements Serializable {

    private static final long serialVersionUID = 1L;

    // Palavras que anunciam um alvo / words that announce a target
    private static final List<String> TARGET_CUES = Arrays.asList("alvo", "alvos", "contra", "target", "against",
            "ataque", "atacar", "attack", "derrubar", "invadir", "invadido", "hackear", "hackeado", "hacked");

    // how many tokens after a cue are searched
    private static final int WINDOW = 5;

    /**
     * Construtor privado. Não pode ser instanciado.
     */
    private SemanticAnalysis() {
    }

    /**
     * After each cue, the first of the next tokens that looks like a name, a domain or an address.
     *
     * @param tokens
     * @return the probable targets in text order, each once.
     */
    public static List<String> recognizeTarget(String[] tokens) {
        List<String> targets = new ArrayList<>();
        for (int i = 0; i < tokens.length; i++) {
            if (TARGET_CUES.contains(tokens[i].toLowerCase())) {
                for (int j = i + 1; j <= i + WINDOW && j < tokens.length; j++) {
                    if (isProbableTarget(tokens[j])) {
                        if (!targets.contains(tokens[j])) {
                            targets.add(tokens[j]);
                        }
                        break;
                    }
                }
            }
        }
        return targets;
    }

    /**
     * The entities whose value contains, ignoring case, one of the probable targets of the tokens.
     *
     * @param tokens
     * @param entities
     * @return a Target for each such entity.
     */
    public static List<Entity> recognizeTarget(String[] tokens, List<Entity> entities) {
        List<Entity> result = new ArrayList<>();
        if (entities == null) {
            return result;
        }
        List<String> targets = recognizeTarget(tokens);
        for (Entity entity : entities) {
            for (String target : targets) {
                if (entity.getValue().toLowerCase().contains(target.toLowerCase())) {
                    result.add(new Target(entity.getStart(), entity.getValue()));
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Holds a letter or digit and is not all lower-case letters: a capital, a digit or a dot.
     */
    private static boolean isProbableTarget(String token) {
        return token.matches(".*[\\p{L}\\p{N}].*") && !token.matches("\\p{Ll}+");
    }
}
