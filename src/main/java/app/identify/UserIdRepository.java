/*
 * Holds the current user identifier, persists it through Repository and publishes it through a
 * BehaviorSubject. The constructor reads the stored identifier once. When none is stored, it
 * generates one with userIdGeneratorFunc and saves it through setUserId. Every later change goes
 * through setUserId, which updates storage, the cached field and the subject together.
 */
package app.identify;

import app.data.Repository;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;

import kotlin.NoWhenBranchMatchedException;

import logging.Logger;

/**
 * Repository of user identifiers.
 * Generates new user identifiers where required.
 */
public final class UserIdRepository implements MutableUserIdProvider {
    private final Repository<String> repository;
    private final Logger logger;
    private final dm.a_2<String> userIdGeneratorFunc;
    private final io.reactivex.subjects.BehaviorSubject<String> userIdSubject;
    private String userId;

    public UserIdRepository(Repository<String> repository, Logger logger, dm.a_2<String> userIdGeneratorFunc) {

        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(userIdGeneratorFunc, "userIdGeneratorFunc");
        this.repository = repository;
        this.logger = logger;
        this.userIdGeneratorFunc = userIdGeneratorFunc;

        this.userIdSubject = io.reactivex.subjects.BehaviorSubject.create();
        arrow.core.Option identity = arrow.core.Option.Companion.fromNullable(repository.get());

        // None means repository.get returned null, so regenerateUserId sets, stores and publishes
        // a fresh id.
        if (identity instanceof arrow.core.None) {
            Logger.Companion.debug(logger, null, NotFoundMessage.INSTANCE, 1, null);
            regenerateUserId();
            return;
        }

        if (!(identity instanceof arrow.core.Some)) {
            throw new NoWhenBranchMatchedException();
        }
        
        // A stored id is cached and published but not written back to the repository.
        this.userIdSubject.onNext(this.userId = (String) ((arrow.core.Some) identity).getValue());
    }

    @Override 
    public void setUserId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Logger.Companion.debug(logger, null, new UpdateUserMessage(id), 1, null);
        this.repository.write(id);
        // The field is set before onNext, so a subscriber that calls getUserId sees the new id.
        this.userId = id;
        this.userIdSubject.onNext(id);
    }

    public final void regenerateUserId() {
        Logger.Companion.debug(logger, null, NewUserMessage.INSTANCE, 1, null);
        setUserId((String) this.userIdGeneratorFunc.w());
    }

    @Override 
    public Observable<String> observeUserId() {
        // The subject replays the latest id to new subscribers, and distinctUntilChanged hides a
        // setUserId call that repeats the current id.
        Observable<String> distinct = this.userIdSubject.distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(distinct, "userIdSubject.distinctUntilChanged()");
        return distinct;
    }

    @Override 
    public String getUserId() {
        String current = this.userId;
        // Once the constructor returns, userId is non-null, because both paths assign it and
        // setUserId rejects null.
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userId");
            current = null;
        }
        return current;
    }
}
