/*
 * Keeps work specs in memory by id, along with three relations: links between ids, tag pairs, and
 * a unique-name index. Lookups on links and tags scan the whole pair list. setState and
 * setStateAndOutput notify one SpecNotifier, and only when a field actually changes. getWorkInfos
 * subscribes to that notifier and republishes lists of WorkInfo through an ObservableResult,
 * unsubscribing once every watched id has finished.
 */
package com.velvetec.internal;

import com.velvetec.workmanager.datatypes.Data;
import com.velvetec.workmanager.datatypes.Pair;
import com.velvetec.workmanager.datatypes.WorkInfo;
import com.velvetec.workmanager.datatypes.WorkSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-memory store. specs and nameIndex are concurrent maps; links and tags are
 * CopyOnWriteArrayLists, so readers iterate over a snapshot.
 */
public final class WorkSpecStore {

    /**
     * Keyed by WorkSpec.id; putSpec replaces any earlier spec stored under the same id.
     */
    private final ConcurrentHashMap<String, WorkSpec> specs;
    /**
     * Each pair is (fromId, toId). getLinkedFrom matches the first element and returns the
     * seconds; getIdsLinkedTo matches the second and returns the firsts. addLink appends, so
     * duplicate pairs are kept.
     */
    private final List<Pair<String, String>> links;
    /**
     * Pairs of (tag, id), matched on the tag by getIdsByTag and on the id by getTagsById.
     */
    private final List<Pair<String, String>> tags;
    /**
     * Unique work names and the ids enqueued under each.
     */
    private final ConcurrentHashMap<String, List<String>> nameIndex;
    /**
     * One notifier serves the whole store, so every change to any spec reaches every observer
     * registered by getWorkInfos.
     */
    private final SpecNotifier notifier = new SpecNotifier();

    public static final class SpecNotifier extends Observable {
        private SpecNotifier() {
            super();
        }

        public final void notifySpec(WorkSpec workSpec) {
            // Observable.notifyObservers does nothing unless setChanged was called first.
            setChanged();
            notifyObservers(workSpec);
        }
    }

    public WorkSpecStore() {
        specs = new ConcurrentHashMap<>();
        links = new CopyOnWriteArrayList<>();
        tags = new CopyOnWriteArrayList<>();
        nameIndex = new ConcurrentHashMap<>();
    }

    /**
     * Ids without a spec are skipped; the result keeps the input order and any duplicates.
     */
    public final List<String> filterUnfinished(List<String> ids) {
        List<String> unfinished = new ArrayList<>();
        for (String id : ids) {
            WorkSpec spec = specs.get(id);
            if (spec != null) {
                if (!spec.state.isFinished()) {
                    unfinished.add(spec.id);
                }
            }
        }
        return unfinished;
    }

    public final List<String> getUnfinishedIds() {
        List<String> ids = new ArrayList<>();
        // Iterates over a copy of the current values, so specs added during the loop are not seen.
        for (WorkSpec spec : new CopyOnWriteArrayList<>(specs.values())) {
            if (!spec.state.isFinished()) {
                ids.add(spec.id);
            }
        }
        return ids;
    }

    private List<String> getIdsLinkedTo(String id) {
        List<String> matchingIds = new ArrayList<>();
        for (Pair<String, String> link : links) {
            if (link.second.equals(id)) {
                matchingIds.add(link.first);
            }
        }
        return matchingIds;
    }

    public final WorkSpec getSpec(String id) {
        return specs.get(id);
    }

    public final void putSpec(WorkSpec workSpec) {
        specs.put(workSpec.id, workSpec);
    }

    /**
     * Gathers the outputs of the works that link to id, in link order, skipping ids without a
     * spec. With links (a,c) and (b,c), getOutputs("c") returns [output of a, output of b].
     */
    public final List<Data> getOutputs(String id) {
        List<String> ids = getIdsLinkedTo(id);
        List<Data> list = new ArrayList<>();
        for (String subId:ids) {
            WorkSpec spec = specs.get(subId);
            if (spec != null) {
                list.add(spec.output);
            }
        }
        return list;
    }

    public final void addTag(String tag, String id) {
        tags.add(Pair.create(tag, id));
    }

    public final List<String> getTagsById(String id) {
        List<String> matchingTags = new ArrayList<>();
        for (Pair<String, String> tag : tags) {
            if (tag.second.equals(id)) {
                matchingTags.add(tag.first);
            }
        }
        return matchingTags;
    }

    public final List<String> getIdsByTag(String tag) {
        List<String> matchingIds = new ArrayList<>();
        for (Pair<String, String> pair : tags) {
            if (pair.first.equals(tag)) {
                matchingIds.add(pair.second);
            }
        }
        return matchingIds;
    }

    public final List<String> getLinkedFrom(String id) {
        List<String> matchingIds = new ArrayList<>();
        for (Pair<String, String> link : links) {
            if (link.first.equals(id)) {
                matchingIds.add(link.second);
            }
        }
        return matchingIds;
    }

    public final void addLink(String fromId, String toId) {
        links.add(Pair.create(fromId, toId));
    }

    /**
     * Linked ids without a spec are ignored, so no links, or only unknown ones, also give true.
     */
    public final boolean areLinkedFinished(String id) {
        List<String> idsLinkedTo = getIdsLinkedTo(id);
        for (String linkedTo : idsLinkedTo) {
            WorkSpec spec = specs.get(linkedTo);
            if (spec != null) {
                if (!spec.state.isFinished()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final WorkInfo.State getState(String id) {
        WorkSpec spec = specs.get(id);
        if (spec != null) {
            return spec.state;
        } else {
            return null;
        }
    }

    public final void setState(WorkInfo.State state, String id) {
        WorkSpec spec = specs.get(id);
        if (spec != null) {
            // Setting the same state twice notifies once; for example, a second CANCELLED on the
            // same id sends nothing.
            if (spec.state != state) {
                spec.state = state;
                notifier.notifySpec(spec);
            }
        }
    }

    public final void setStateAndOutput(
            String id,
            WorkInfo.State state,
            Data outputData) {
        WorkSpec spec = specs.get(id);
        if (spec != null) {
            // Output is compared by reference, so an equal but separate Data object still counts
            // as a change and notifies.
            if (spec.state != state || spec.output != outputData) {
                spec.state = state;
                spec.output = outputData;
                notifier.notifySpec(spec);
            }
        }
    }

    /**
     * Returns a copy, so callers can iterate while names are added. An absent name gives a new
     * empty list.
     */
    public final List<String> getIdsByName(String name) {
        // Shares its lock with addName, so a read never copies a list while an id is being
        // appended to it.
        synchronized (nameIndex) {
            List<String> ids = nameIndex.get(name);
            if (ids == null) {
                return new ArrayList<>();
            } else {
                return new CopyOnWriteArrayList<>(ids);
            }
        }
    }

    /**
     * Drops the whole id list for name; a later addName starts a new list.
     */
    public final void removeName(String name) {
        nameIndex.remove(name);
    }

    public final void addName(String name, String id) {
        synchronized (nameIndex) {
            List<String> ids = nameIndex.get(name);
            if (ids == null) {
                // A new list goes into the map below; an existing list is appended to in place and
                // stored again under the same name.
                ids = new ArrayList<>();
            }
            ids.add(id);
            nameIndex.put(name, ids);
        }
    }

    /**
     * No initial value is computed: getValue() stays null until a spec in ids is first notified.
     * Finished work never changes again, so the store stops observing once every id has finished.
     */
    public final WorkSpecStore.ObservableResult<List<WorkInfo>> getWorkInfos(
            final List<String> ids) {

        final ObservableResult<List<WorkInfo>> result = new ObservableResult<>();
        notifier.addObserver(new Observer() {
            @Override
            public final void update(Observable o, Object arg) {
                if (arg instanceof WorkSpec) {
                    WorkSpec spec = (WorkSpec) arg;
                    if (ids.contains(spec.id)) {
                        // A change is assumed when there is no value yet or it is empty. Otherwise
                        // it is a change only if the entry for this id differs in state or in
                        // output by reference, and an id missing from the previous value leaves
                        // changed false.
                        List<WorkInfo> previousValue = result.getValue();
                        boolean changed = previousValue == null || previousValue.isEmpty();
                        if (!changed) {
                            for (WorkInfo info:previousValue) {
                                if (spec.id.equals(info.getId().toString())) {
                                    changed = spec.state != info.getState() ||
                                            spec.output != info.getOutputData();
                                    if (changed) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (changed) {
                            // Rebuilt from all ids in order, skipping ids without a spec;
                            // UUID.fromString throws IllegalArgumentException for an id not in
                            // UUID form.
                            List<WorkInfo> postedValue = new ArrayList<>();
                            for (String id : ids) {
                                WorkSpec innerSpec = specs.get(id);
                                if (innerSpec != null) {
                                    WorkInfo info = new WorkInfo(
                                            UUID.fromString(id),
                                            innerSpec.state,
                                            innerSpec.output);
                                    postedValue.add(info);
                                }
                            }
                            result.setValue(postedValue);
                        }
                        // Needs a spec with a finished state for every id, so a single id without
                        // a spec keeps the observer registered.
                        boolean allFinished = true;
                        for (String id : ids) {
                            WorkInfo.State state = getState(id);
                            allFinished &= state != null && state.isFinished();
                        }
                        if (allFinished) {
                            // Removing itself during update is allowed because
                            // Observable.notifyObservers walks a snapshot of its observers.
                            notifier.deleteObserver(this);
                        }
                    }
                }
            }
        });
        return result;
    }

    public static class ObservableResult<T> extends Observable {
        private T value = null;

        public final void setValue(T value) {
            this.value = value;
            int count = countObservers();
            // The value is stored even when nobody observes, so a later getValue still returns it.
            if (count > 0) {
                setChanged();
                notifyObservers(value);
            }
        }

        public final T getValue() {
            return value;
        }
    }
}
