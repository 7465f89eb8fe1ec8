package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the Pangolin ad SDK's DislikeInfo (not served): the placeholder's filter words. */
public class DislikeInfo {
    private final List<FilterWord> filterWords = Arrays.asList(new FilterWord("内容重复"), new FilterWord("看过了"));

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
