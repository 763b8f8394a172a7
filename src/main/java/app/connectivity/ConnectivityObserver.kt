/*
 * Publishes the device's connection state as a shared Rx stream. It starts with NOT_CONNECTED and
 * waits until the jitter end time has passed. It then registers a connectivity broadcast receiver,
 * emits the current state, and emits again on each broadcast. The stream is built once, subscribed
 * on the single scheduler, replays the last state to late subscribers and delivers on the io
 * scheduler. Receiver emissions also run on that single-thread scheduler, so they never overlap
 * the initial emission.
 */
package app.connectivity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.ConnectivityManager.TYPE_WIFI
import app.connectivity.ConnectivityStatusSource.ConnectionState
import app.connectivity.ConnectivityStatusSource.ConnectionState.MOBILE
import app.connectivity.ConnectivityStatusSource.ConnectionState.NOT_CONNECTED
import app.connectivity.ConnectivityStatusSource.ConnectionState.WIFI
import app.report.ErrorReporter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import arrow.core.getOrElse
import arrow.core.toOption as toOptional

class ConnectivityObserver(
    context: Context,
    private val errorReporter: ErrorReporter,
    private val coroutineScope: CoroutineScope,
    private val jitterTimeEnd: Lazy<Long>,
    private val currentTimeFunc: () -> Long
) : ConnectivityStatusSource {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Concat subscribes each source only after the previous one completes, so the receiver is
     * registered only after the timer finishes. distinctUntilChanged drops repeats, such as WIFI
     * followed by WIFI. autoConnect connects on the first subscriber and keeps the upstream alive
     * after subscribers dispose.
     */
    private val connectionStates: Observable<ConnectionState> = Observable.concat(
        Observable.just(NOT_CONNECTED),
        Observable.defer { delayedInitialState() },
        Observable.create<ConnectionState> { e -> registerReceiverAndEmit(context, e) }
    )
        .distinctUntilChanged()
        .subscribeOn(Schedulers.single())
        .replay(1)
        .autoConnect()
        .observeOn(Schedulers.io())

    // Completes without emitting once the jitter window is over, so the receiver is registered only afterwards.
    private fun delayedInitialState(): ObservableSource<ConnectionState> {
        // With an end of 10000 and a current time of 7500, the delay is 2500 ms. A current time
        // past the end gives 0, so the timer fires at once.
        val delay = (jitterTimeEnd.value - currentTimeFunc()).coerceAtLeast(0L)
        return Completable.timer(delay, TimeUnit.MILLISECONDS).toObservable<ConnectionState>()
    }

    private fun registerReceiverAndEmit(context: Context, emitter: ObservableEmitter<ConnectionState>) {
        val receiver = createReceiver(emitter)
        context.registerReceiver(receiver, IntentFilter(CONNECTIVITY_ACTION))
        // Runs when the upstream is disposed. An unregister failure is reported rather than
        // thrown.
        emitter.setCancellable {
            try {
                context.unregisterReceiver(receiver)
            } catch (err: Exception) {
                errorReporter.report("Error unregistering receiver", err)
            }
        }
        // Registering may coincide with disposal, so the state is emitted only to a live emitter.
        if (!emitter.isDisposed) {
            emitter.onNext(currentConnectionType(connectivityManager))
        }
    }

    private fun createReceiver(emitter: ObservableEmitter<ConnectionState>): BroadcastReceiver {
        return object : BroadcastReceiver() {
            @SuppressLint("CheckResult")
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    // Broadcast callbacks arrive off the stream's thread, so the read and onNext
                    // are moved to the single scheduler.
                    Completable.fromCallable {
                        if (!emitter.isDisposed) {
                            emitter.onNext(currentConnectionType(connectivityManager))
                        }
                    }
                        .subscribeOn(Schedulers.single())
                        .subscribeBy(
                            onError = { err ->
                                errorReporter.report("Error emitting connectivity status", err)
                            },
                            onComplete = {}
                        )
                } catch (err: Throwable) {
                    errorReporter.report("Unhandled error when receiving connectivity", err)
                }
            }
        }
    }

    override fun observe(): Observable<ConnectionState> = connectionStates

    private companion object {
        fun currentConnectionType(connectivityManager: ConnectivityManager): ConnectionState {
            // A null active network maps to NOT_CONNECTED, and any non-wifi type counts as MOBILE.
            return connectivityManager.activeNetworkInfo.toOptional()
                .map { if (it.type == TYPE_WIFI) WIFI else MOBILE }
                .getOrElse { NOT_CONNECTED }
        }
    }
}
