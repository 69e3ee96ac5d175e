/*
 * Builds single-run work requests: the Builder gathers a worker class, tags and input data, and
 * build passes them to the WorkRequest constructor, which gives each request a new id.
 */
package com.velvetec.workmanager;

import com.velvetec.workmanager.datatypes.Data;

import java.util.HashSet;
import java.util.Set;

public final class OneTimeWorkRequest extends WorkRequest {

    private OneTimeWorkRequest(Builder builder) {
        super(builder.workerClass, builder.inputData, builder.tags);
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        /**
         * A set, so adding the same tag twice keeps one copy.
         */
        private final Set<String> tags = new HashSet<>();
        /**
         * Stays Data.EMPTY when setInputData is never called.
         */
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
