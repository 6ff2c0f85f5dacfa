/*
 * Finds which forbidden words from a resource list appear in a text, ignoring configured symbol
 * characters placed between letters. A lazily built singleton loads the word list and the symbol
 * codes once. findInterdictoryWords checks each word through indexesOf, which searches a copy of
 * the text with the symbols removed by removeSymbols.
 */
package com.oppo.ubeauty.basic.model;

import android.content.Context;

import com.oppo.ubeauty.R;

import java.util.ArrayList;
import java.util.List;

public final class InterdictoryFilter {
    
    private String[] forbiddenWords;
    
    /**
     * Symbol codes from R.array.filter_symbol, cast from int to char, so each entry must be a
     * UTF-16 code unit value.
     */
    private char[] filterSymbols;
    
    private static InterdictoryFilter instance;

    private InterdictoryFilter(Context context) {
       forbiddenWords = context.getResources().getStringArray(R.array.interdictory_words);
       int[] filterSymbolInteger = context.getResources().getIntArray(R.array.filter_symbol);
       filterSymbols = new char[filterSymbolInteger.length];
       for(int i = 0; i<filterSymbols.length; i++) {
           filterSymbols[i] = (char) filterSymbolInteger[i];
       }
    }
    
    /**
     * Synchronized lazy creation; only the first caller's context is used to read the resources.
     */
    public synchronized static InterdictoryFilter getInstance(final Context context) {
        if (instance == null) {
            instance = new InterdictoryFilter(context);
        }
        return instance;
    }
    
    /**
     * 返回源字符串中所有匹配字符的起始位置
     */
    private List<Integer> indexesOf(final String source, final String match) {
        List<Integer> indexes = null;
        // Returns null when either string is null or source is shorter than match, which the
        // caller treats as no hit. The length test uses the text before symbols are removed.
        if (source != null && match != null && source.length() >= match.length()) {
            indexes = new ArrayList<Integer>();
            String sourceWithoutSymbols = removeSymbols(source);
                int index = 0;
                index = sourceWithoutSymbols.indexOf(match);
                if (index >= 0) {
                    for (int i = 0; i < match.length(); i++) {
                        // Records, for each character of match, its first position in the original
                        // source, not the span of the found occurrence. For example, with '*' as a
                        // symbol, source "ab*c" and match "abc" give [0, 1, 3].
                        index = source.indexOf(match.charAt(i));
                        if (index >= 0) {
                            indexes.add(index);
                        }
                    }
                }   
        }
        return indexes;
    }
    
    /**
     * Copies str in order, leaving out every character equal to one of filterSymbols; with '*' as
     * a symbol, "a*b" becomes "ab".
     */
    private String removeSymbols(final String str) {
        StringBuilder sb=new StringBuilder();
        char[] chars=str.toCharArray();
        // the flag carries over between characters and stays false when there are no symbols
        boolean isNotSymbol=false;
        for(int i=0;i<chars.length;i++) {
            for(int j=0;j<filterSymbols.length;j++) {
                if(chars[i]==filterSymbols[j]) {
                    isNotSymbol=false;
                    break;
                }
                isNotSymbol=true;
            }
            if(isNotSymbol) {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }
    
    /**
     * 返回所有违禁词列表
     */
    public final ArrayList<String> findInterdictoryWords(final String source) {
        // A word is reported when indexesOf returns a non-empty list, which happens whenever the
        // word occurs in the symbol-free text. An empty forbidden word yields an empty list and is
        // never reported, and a null source gives an empty result.
        ArrayList<String> wordList = new ArrayList<String>();
        List<Integer> indexes = null;
        for (int i = 0; i < forbiddenWords.length; i++) {
            indexes = indexesOf(source, forbiddenWords[i]);
            if (indexes != null && indexes.size() > 0) {
                wordList.add(forbiddenWords[i]);
            }
        }
        return wordList;
    }
}
