package com.galvimex.beinmaster.activity;

/**
 * Implemented by screens that can be opened from several places (live scores, results), so
 * analytics can tell which list the user came from.
 */
public interface IGetFromViewType {

    FromViewType getViewType();

    enum FromViewType {
        FROM_SCORE("Scores"),
        FROM_RESULTS("Results");

        private final String value;

        FromViewType(String value) {
            this.value = value;
        }

        /**
         * First part of the analytics screen name.
         */
        public String getValue() {
            return value;
        }
    }
}
