/*
 * Rewrites a word by trying an ordered list of rules and returning the first rewrite that any rule
 * produces. Subclasses fill the list through the add methods, and rules run in the order they were
 * added, so earlier rules take priority. Regex rules replace their first match. Suffix rules fire
 * when the lowercased word ends with one of their listed endings. A rule reports "no match" by
 * returning null, and transform returns null when nothing matches.
 */
package com.bralera.intl.yyn.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class RuleChain {

    /**
     * Evaluated in insertion order; no method removes or reorders a rule once it is added.
     */
    private final List<Rule> rules = new ArrayList<>();

    /**
     * Returns the first non-null rule result, so later rules are never tried once one matches;
     * returns null when the list is empty or no rule matches.
     */
    protected String transform(String inService) {
        String outService;
        for (Rule anInService : rules) {
            outService = anInService.apply(inService);
            if (outService != null) {
                return outService;
            }
        }

        return null;
    }

    protected void addRegexRule(String regex, String replacement) {
        // Compiled case-insensitive; the replacement uses Matcher syntax, so $1 refers to a group
        // and a literal $ or backslash must be escaped.
        rules.add(new RegexRule(Pattern.compile(regex, Pattern.CASE_INSENSITIVE), replacement));
    }

    protected void addRegexRules(String[][] definitions) {
        // Each row is {regex, replacement}; a row with fewer than two entries throws
        // ArrayIndexOutOfBoundsException, and extra entries are ignored.
        for (String[] singleRule : definitions) {
            rules.add(new RegexRule(Pattern.compile(singleRule[0], Pattern.CASE_INSENSITIVE), singleRule[1]));
        }
    }

    protected void addSuffixRule(String[] strings) {
        // With empty old and new endings, a match returns the word unchanged, which still stops
        // the chain and so shields listed words from later rules; endings must be lowercase, since
        // they are compared against the lowercased word.
        rules.add(new SuffixRule(strings, "", ""));
    }

    protected void addWordRule(String word, String suffix) {
        // Same first letter: keep the matched first letter as it is,
        // else add an uppercase rule and a lowercase rule
        if (word.charAt(0) == suffix.charAt(0)) {
            // word goes into the pattern unescaped, so it must be non-empty and free of regex
            // metacharacters. Example: word "person" and suffix "people" give (?i)(p)erson$ with
            // $1eople, so "Person" becomes "People" and "person" becomes "people".
            rules.add(new RegexRule(Pattern.compile("(?i)(" + word.charAt(0) + ")" + word.substring(1) + "$"), "$1" + suffix.substring(1)));
        } else {
            // Here only the first letter is matched case-sensitively, so each of the two rules
            // gives the replacement the case of the word's first letter; e.g. word "is" and suffix
            // "are" turn "Is" into "Are" and "is" into "are".
            rules.add(new RegexRule(Pattern.compile(Character.toUpperCase(word.charAt(0)) + "(?i)" + word.substring(1) + "$"), Character.toUpperCase(suffix.charAt(0)) + suffix.substring(1)));
            rules.add(new RegexRule(Pattern.compile(Character.toLowerCase(word.charAt(0)) + "(?i)" + word.substring(1) + "$"), Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1)));
        }

    }

    protected void addWordRules(String[][] definitions) {
        for (String[] singleRule : definitions) {
            addWordRule(singleRule[0], singleRule[1]);
        }
    }

    protected void addCustomSuffixRule(String[] oldEnds, String oldEnd, String newEnd) {
        rules.add(new SuffixRule(oldEnds, oldEnd, newEnd));
    }

    private interface Rule {
        String apply(String word);
    }

    private static class RegexRule implements Rule {
        private final Pattern pattern;
        private final String replacement;

        private RegexRule(Pattern pattern, String replacement) {
            this.pattern = pattern;
            this.replacement = replacement;
        }

        @Override
        public String apply(String previous) {
            StringBuffer sb = new StringBuffer();
            Matcher matcher = pattern.matcher(previous);
            // find searches anywhere in the word and only the first match is replaced, with
            // appendTail copying what follows it; e.g. pattern s$ with an empty replacement turns
            // "Cats" into "Cat".
            if (matcher.find()) {
                matcher.appendReplacement(sb, replacement);
                matcher.appendTail(sb);
                return sb.toString();
            } else {
                return null;
            }
        }
    }

    private static class SuffixRule implements Rule {
        private final String[] oldEnds;
        private final String oldEnd;
        private final String newEnd;

        public SuffixRule(String[] oldEnds, String oldEnd, String newEnd) {
            this.oldEnds = oldEnds;
            this.oldEnd = oldEnd;
            this.newEnd = newEnd;
        }

        @Override
        public String apply(String previous) {
            String lowerPrevious = previous.toLowerCase();
            for (String s : oldEnds) {
                if (lowerPrevious.endsWith(s)) {
                    // oldEnd must be a suffix of every listed ending; if a listed ending matches
                    // but oldEnd does not, this throws instead of falling through to the next
                    // rule.
                    if (lowerPrevious.endsWith(oldEnd)) {
                        // Cuts oldEnd's length off the original-case word and appends newEnd; e.g.
                        // ending "ies", oldEnd "ies" and newEnd "y" turn "Cities" into "Cit" + "y"
                        // = "City".
                        return previous.substring(0, previous.length() - oldEnd.length()) + newEnd;
                    } else {
                        //Just in case
                        throw new RuntimeException("Internal error");
                    }
                }

            }
            //No rule matched
            return null;
        }
    }
}
