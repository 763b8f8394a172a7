package app.events3;

import app.events.EventStore;
import app.events2.EventEntity;
import app.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ProcessedEventsSubscriber {
  private final Logger logger;

  public ProcessedEventsSubscriber(Logger logger) {
    Intrinsics.checkNotNullParameter(logger, "logger");
    this.logger = logger;
  }

  /**
   * Writes processed events back to the store as batches arrive. An error is logged and ends the
   * subscription, which nothing here restarts. Dispose the returned handle to stop early.
   */
  public Disposable start2(Observable<List<EventEntity>> processedEventSource, EventStore eventDao) {
    Intrinsics.checkNotNullParameter(processedEventSource, "processedEventSource");
    Intrinsics.checkNotNullParameter(eventDao, "eventDao");
    var handler = new ProcessedEventsHandler(eventDao, this);
    var disposable = processedEventSource.subscribe(
        value -> handler.invoke(value),
        new Consumer<Throwable>() {
          @Override
          public void accept(Throwable error) {
            logger.error(error, ExceptionMessage.INSTANCE);
          }
        }
    );
    Intrinsics.checkNotNullExpressionValue(disposable, "override fun start(proce…    }\n            )\n    }");
    return disposable;
  }

  /**
   * Gives ProcessedEventsHandler access to the private logger.
   */
  public static final Logger getLogger(ProcessedEventsSubscriber subscriber) {
    return subscriber.logger;
  }
}
