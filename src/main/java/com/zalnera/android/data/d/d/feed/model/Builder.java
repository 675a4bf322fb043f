/*
 * Assembles one BallotOption through chained setters, each writing one field on a shared instance
 * and returning the same builder so calls can be strung together. build() hands back that
 * instance. The object is created with the builder and never replaced, so every build() call
 * returns the same BallotOption, and setters called after build() still change the object the
 * caller already holds.
 */
package com.zalnera.android.data.d.d.feed.model;

import java.util.List;
import java.util.Map;

// Fills in a BallotOption field by field.
public class Builder {
        /**
         * Created once per builder. Any field never set keeps whatever BallotOption's own
         * initialisers give it, so leaving a setter out of the chain does not clear that field.
         */
        private BallotOption build = new BallotOption();

        /**
         * Returns the live instance, not a copy, so reusing one builder for a second option
         * overwrites the first; create a new Builder for each option.
         */
        public BallotOption build() {
            return build;
        }

        public Builder setSortIndex(int sortIndex) {
            build.sortIndex = sortIndex;
            return this;
        }

        /**
         * Nothing here checks startTime against endTime; the two are stored independently, in
         * whatever order their setters run.
         */
        public Builder setStartTime(long startTime) {
            build.startTime = startTime;
            return this;
        }

        public Builder setTitle(String title) {
            build.title = title;
            return this;
        }

        /**
         * Stores the list reference itself, so later changes the caller makes to that list show up
         * in the built option; null is stored as given.
         */
        public Builder setTags(List<CatalogItem> tags) {
            build.tags = tags;
            return this;
        }

        /**
         * Like setTags, this keeps the caller's map object rather than copying its entries, and
         * setVoteUpCounts does the same.
         */
        public Builder setExtraParams(Map<String, String> extraParams) {
            build.extraParams = extraParams;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            build.enabled = enabled;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            build.subtitle = subtitle;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            build.pageSize = pageSize;
            return this;
        }

        public Builder setEndTime(long endTime) {
            build.endTime = endTime;
            return this;
        }

        public Builder setVoteUpCounts(Map<String, Integer> voteUpCounts) {
            build.voteUpCounts = voteUpCounts;
            return this;
        }

        public Builder setHidden(boolean hidden) {
            build.hidden = hidden;
            return this;
        }

        public Builder setCategory(String category) {
            build.category = category;
            return this;
        }

        public Builder setRecommended(boolean recommended) {
            build.recommended = recommended;
            return this;
        }

        public Builder setOffset(int offset) {
            build.offset = offset;
            return this;
        }

        public Builder setSinceId(long sinceId) {
            build.sinceId = sinceId;
            return this;
        }

        public Builder setRegion(String region) {
            build.region = region;
            return this;
        }

        public Builder setFree(boolean free) {
            build.free = free;
            return this;
        }

        public Builder setLimit(int limit) {
            build.limit = limit;
            return this;
        }

        public Builder setSource(String source) {
            build.source = source;
            return this;
        }

        public Builder setSelected(boolean selected) {
            build.selected = selected;
            return this;
        }

        public Builder setLevel(int level) {
            build.level = level;
            return this;
        }

        public Builder setSort(String sort) {
            build.sort = sort;
            return this;
        }

        public Builder setStatus(int status) {
            build.status = status;
            return this;
        }

        public Builder setKeyword(String keyword) {
            build.keyword = keyword;
            return this;
        }

        public Builder setLanguage(String language) {
            build.language = language;
            return this;
        }

        public Builder setYear(String year) {
            build.year = year;
            return this;
        }

        public Builder setArea(String area) {
            build.area = area;
            return this;
        }

        public Builder setGenre(String genre) {
            build.genre = genre;
            return this;
        }


    }
