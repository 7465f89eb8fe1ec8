package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangolin ad SDK's FilterWord (not served): a reason to dislike an ad. */
public class FilterWord {
    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
