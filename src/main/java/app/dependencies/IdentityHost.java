/*
 * Sets the user's identity, or a list of aliases, in two deferred stages. setIdentity and
 * setAliases null-check their input, wrap it in a zero-argument call object and pass it to
 * trackApiCall with SET_IDENTITY or SET_IDENTITIES. When the tracker invokes that call, it
 * dispatches an action. When the dispatcher runs the action with RunningDependencies, it calls the
 * host's flush() and then identify on the identity manager. A single identity always gets the tag
 * "default", while each alias brings its own tag, priority and expiry.
 */
package app.dependencies;

import com.welredor.android.Alias;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;
import app.metrics.WebBridgeCommand;

import java.util.Date;
import java.util.List;

public interface IdentityHost extends StateProvider, ApiTrackerHost, SessionOwner {

    public static final class IdentityHostExtensions {

        /**
         * Action stage of setIdentity; it holds the values until RunningDependencies is available.
         */
        static final class IdentifyAction extends t_2 implements dm.l_2 {
            final IdentityHost host;
            final String identity;
            /**
             * Nullable, like expiry; both are passed to identify unchanged.
             */
            final Integer priority;
            final Date expiry;

            IdentifyAction(IdentityHost host, String identity, Integer priority, Date expiry) {
                super(1);
                this.host = host;
                this.identity = identity;
                this.priority = priority;
                this.expiry = expiry;
            }

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                this.host.flush();
                // flush() runs before identify, the same order AliasesAction uses.
                runningDependencies.getIdentityManager().identify(new n5.h_2<>(this.identity), "default", this.priority, this.expiry);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }
        }

        /**
         * Action stage of setAliases. The whole list shares one flush.
         */
        static final class AliasesAction extends t_2 implements dm.l_2 {
            final IdentityHost host;
            final List<Alias> aliases;

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "rd");
                this.host.flush();
                // Aliases are identified one at a time, in list order, after that single flush. An
                // empty list still flushes but identifies nothing.
                for (Alias alias : this.aliases) {
                    runningDependencies.getIdentityManager().identify(new n5.h_2<>(alias.getIdentity$core_productionNormalRelease()), alias.getTag$core_productionNormalRelease(), alias.getPriority$core_productionNormalRelease(), alias.getExpiry$core_productionNormalRelease());
                }
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }

            AliasesAction(IdentityHost host, List<Alias> aliases) {
                super(1);
                this.host = host;
                this.aliases = aliases;
            }
        }

        /**
         * Call stage of setIdentity. w() only dispatches IdentifyAction, so identify happens
         * inside the dispatched action, not in this object.
         */
        static final class SetIdentityCall extends t_2 implements dm.a_2 {
            final IdentityHost host;
            final String identity;
            final Integer priority;
            final Date expiry;

            SetIdentityCall(IdentityHost host, String identity, Integer priority, Date expiry) {
                super(0);
                this.host = host;
                this.identity = identity;
                this.priority = priority;
                this.expiry = expiry;
            }

            public final void run() {
                this.host.dispatch(new IdentifyAction(this.host, this.identity, this.priority, this.expiry));
            }

            @Override
            public Object w() {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }

        /**
         * Call stage of setAliases. Like SetIdentityCall, it only dispatches.
         */
        static final class SetAliasesCall extends t_2 implements dm.a_2 {
            final IdentityHost host;
            final List<Alias> aliases;

            SetAliasesCall(IdentityHost host, List<Alias> aliases) {
                super(0);
                this.host = host;
                // The list reference is stored without copying, so changes made to it before
                // AliasesAction runs are seen by its loop.
                this.aliases = aliases;
            }

            public final void run() {
                this.host.dispatch(new AliasesAction(this.host, this.aliases));
            }

            @Override
            public Object w() {
                run();
                return kotlin.Unit.INSTANCE;
            }
        }

        public static void dispatch(IdentityHost identityHost, dm.l_2<? super RunningDependencies, kotlin.Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            StateProvider.StateProviderExtensions.dispatch(identityHost, func);
        }

        public static void setIdentity(IdentityHost identityHost, String identity, Integer priority, Date expiry) {
            // Only identity is required; priority and expiry may be null.
            Intrinsics.checkNotNullParameter(identity, "identity");
            identityHost.trackApiCall(WebBridgeCommand.SET_IDENTITY, new SetIdentityCall(identityHost, identity, priority, expiry));
        }

        public static void setAliases(IdentityHost identityHost, List<Alias> aliases) {
            Intrinsics.checkNotNullParameter(aliases, "aliases");
            // Tracked as SET_IDENTITIES, a different command from the single-identity path.
            identityHost.trackApiCall(WebBridgeCommand.SET_IDENTITIES, new SetAliasesCall(identityHost, aliases));
        }

        public static void flush(IdentityHost identityHost) {
            SessionOwner.SessionFlushes.flush(identityHost);
        }

        public static <T> T trackApiCall(IdentityHost identityHost, WebBridgeCommand webBridgeCommand, dm.a_2<? extends T> func) {
            Intrinsics.checkNotNullParameter(webBridgeCommand, "$receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return ApiTrackerHost.ApiTrackerExtensions.trackApiCall(identityHost, webBridgeCommand, func);
        }
    }
}
