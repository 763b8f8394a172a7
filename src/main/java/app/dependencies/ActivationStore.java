/*
 * Keeps four cached collections (cohort names, integer lists per key named reactions, string lists
 * per key named activations, and integer segments), each paired with a Repository, and offers
 * static helpers that work on any implementation. The read helpers fill a field from its
 * repository while the field is null, then return it or an empty collection. The store helpers set
 * the field first and then write the same value to the repository, so later reads use the field
 * without going back to the repository. currentUserId passes UserIdProviderSelector and then
 * UserIdSelector to chained d calls on getStore() and returns the result of f().
 */
package app.dependencies;

import app.data.Repository;
import kotlin.jvm.internal.Intrinsics;
import em.t_2;
import app.identify.MutableUserIdProvider;

import java.util.List;
import java.util.Map;

public interface ActivationStore {

    /**
     * The helpers take the store as their first argument and reach its state only through the
     * interface's getters and setters, so they behave the same for every implementation.
     */
    public static final class StoreExtensions {

        /**
         * First step of currentUserId: maps RunningDependencies to their MutableUserIdProvider. It
         * holds no state, so the one shared INSTANCE is reused on every call.
         */
        static final class UserIdProviderSelector extends t_2<MutableUserIdProvider> implements dm.l_2<RunningDependencies, MutableUserIdProvider> {
            public static final UserIdProviderSelector INSTANCE = new UserIdProviderSelector();

            UserIdProviderSelector() {
                super(1);
            }

            @Override
            public final MutableUserIdProvider invoke(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                return runningDependencies.getUserIdProvider();
            }
        }

        /**
         * Second step of currentUserId: takes the provider chosen by UserIdProviderSelector and
         * returns its user id string. It must come after that selector because its input is the
         * provider, not RunningDependencies.
         */
        static final class UserIdSelector extends t_2<String> implements dm.l_2<MutableUserIdProvider, String> {
            public static final UserIdSelector INSTANCE = new UserIdSelector();

            UserIdSelector() {
                super(1);
            }

            @Override
            public final String invoke(MutableUserIdProvider mutableUserIdProvider) {
                Intrinsics.checkNotNullParameter(mutableUserIdProvider, "it");
                return mutableUserIdProvider.getUserId();
            }
        }

        // Loads the cached value from its source on first access.
        public static List<String> cohorts(ActivationStore activationStore) {
            // If the repository also yields null, the field stays null and the next call reads the
            // repository again. After a non-null load, later calls skip the repository as long as
            // getCohorts keeps returning that value.
            if (activationStore.getCohorts() == null) {
                activationStore.setCohorts(activationStore.getCohortsSource().get());
            }
            List<String> cohorts = activationStore.getCohorts();
            // The kotlin.collections.CollectionsKt.emptyList() fallback is returned but never stored in the cache.
            return cohorts == null ? kotlin.collections.CollectionsKt.emptyList() : cohorts;
        }

        /**
         * Callers always get a non-null map: the field, else a fresh load, else an empty map. As
         * with the other readers, a null load is retried on every call.
         */
        public static Map<String, List<Integer>> reactions(ActivationStore activationStore) {
            if (activationStore.getReactions() == null) {
                activationStore.setReactions(activationStore.getReactionsSource().get());
            }
            Map<String, List<Integer>> reactions = activationStore.getReactions();
            return reactions == null ? kotlin.collections.MapsKt.emptyMap() : reactions;
        }

        /**
         * Loads the same way as reactions. Because storeActivations hands the whole map to both
         * the setter and the repository, a change to one key means storing the full map again.
         */
        public static Map<String, List<String>> activations(ActivationStore activationStore) {
            if (activationStore.getActivations() == null) {
                activationStore.setActivations(activationStore.getActivationsSource().get());
            }
            Map<String, List<String>> activations = activationStore.getActivations();
            return activations == null ? kotlin.collections.MapsKt.emptyMap() : activations;
        }

        /**
         * Returns the segment list, reading getSegmentsSource() while the field is null and giving
         * an empty list when that load is null too.
         */
        public static List<Integer> segments(ActivationStore activationStore) {
            if (activationStore.getSegments() == null) {
                activationStore.setSegments(activationStore.getSegmentsSource().get());
            }
            List<Integer> segments = activationStore.getSegments();
            return segments == null ? kotlin.collections.CollectionsKt.emptyList() : segments;
        }

        public static String currentUserId(ActivationStore activationStore) {
            // The selector order is fixed: the provider selector has to run before the id
            // selector, which expects a MutableUserIdProvider.
            return activationStore.getStore().d(UserIdProviderSelector.INSTANCE).d(UserIdSelector.INSTANCE).f();
        }

        /**
         * The field is set before the repository write. If write throws, this process still reads
         * the new map while the repository keeps the old one.
         */
        public static void storeActivations(ActivationStore activationStore, Map<String, ? extends List<String>> activations) {
            // A null map is rejected here, before either the field or the repository is touched.
            Intrinsics.checkNotNullParameter(activations, "activations");
            activationStore.setActivations(activations);
            activationStore.getActivationsSource().write(activations);
        }

        /**
         * Uses the same order as storeActivations: the field first, then the repository.
         */
        public static void storeCohorts(ActivationStore activationStore, List<String> cohorts) {
            Intrinsics.checkNotNullParameter(cohorts, "cohorts");
            activationStore.setCohorts(cohorts);
            activationStore.getCohortsSource().write(cohorts);
        }

        public static void storeReactions(ActivationStore activationStore, Map<String, ? extends List<Integer>> reactions) {
            Intrinsics.checkNotNullParameter(reactions, "reactions");
            activationStore.setReactions(reactions);
            activationStore.getReactionsSource().write(reactions);
        }

        public static void storeSegments(ActivationStore activationStore, List<Integer> segments) {
            Intrinsics.checkNotNullParameter(segments, "segments");
            activationStore.setSegments(segments);
            activationStore.getSegmentsSource().write(segments);
        }
    }

    /**
     * Raw field; it can be null until cohorts() or storeCohorts fills it.
     */
    List<String> getCohorts();

    Repository<List<String>> getCohortsSource();

    Map<String, List<String>> getActivations();

    Repository<Map<String, List<String>>> getActivationsSource();

    Repository<Map<String, List<Integer>>> getReactionsSource();

    List<Integer> getSegments();

    Repository<List<Integer>> getSegmentsSource();

    /**
     * Source of RunningDependencies that currentUserId reads the user id from.
     */
    n5.e_2<RunningDependencies> getStore();

    Map<String, List<Integer>> getReactions();

    void setActivations(Map<String, ? extends List<String>> activations);

    void setCohorts(List<String> cohorts);

    void setSegments(List<Integer> segments);

    void setReactions(Map<String, ? extends List<Integer>> reactions);
}
