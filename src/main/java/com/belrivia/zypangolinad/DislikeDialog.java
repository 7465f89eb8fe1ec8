/*
 * Shows a dialog listing an ad's filter words by name. The names list is built in the same order
 * as words, so a tapped row's position indexes straight back into words. The listener, set after
 * construction, gets that FilterWord, and the dialog then dismisses itself whether or not a
 * listener was set.
 */
package com.belrivia.zypangolinad;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's own dislike dialog (customStyle): lists the ad's filter words; a pick calls back
 * with that word and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, final DislikeInfo dislikeInfo) {
        super(context);
        // Final because the click listener captures it and reads it at tap time.
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onDislikeItemClick != null) {
                    onDislikeItemClick.onItemClick(words.get(position));
                }
                // Runs after the callback, so the listener still sees the dialog showing.
                dismiss();
            }
        });
        setContentView(listView);
    }

    /**
     * May be set or replaced at any time before a tap; leaving it null makes a tap only close the
     * dialog.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
