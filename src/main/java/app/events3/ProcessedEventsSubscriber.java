package app.events3;

import app.events.EventStore;
import app.events2.EventEntity;
import app.logging.Logger;

import em.s_2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ProcessedEventsSubscriber {
  private final Logger logger;

  public ProcessedEventsSubscriber(Logger logger) {
    s_2.i(logger, "logger");
    this.logger = logger;
  }

  /**
   * Writes processed events back to the store as batches arrive. An error is logged and ends the
   * subscription, which nothing here restarts. Dispose the returned handle to stop early.
   */
  public Disposable start2(Observable<List<EventEntity>> processedEventSource, EventStore eventDao) {
    s_2.i(processedEventSource, "processedEventSource");
    s_2.i(eventDao, "eventDao");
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
    s_2.h(disposable, "override fun start(proce…    }\n            )\n    }");
    return disposable;
  }

  /**
   * Gives ProcessedEventsHandler access to the private logger.
   */
  public static final Logger getLogger(ProcessedEventsSubscriber subscriber) {
    return subscriber.logger;
  }
}
