/*
 * Turns each load request into a Task by handing an ImageSourceCoroutine to
 * CoroutineLauncher.async and converting the result with FlowConverter.
 */
package app.image.decode;

import flow.FlowConverter;
import task.Task;

import concurrent.CoroutineLauncher;
import concurrent.DispatcherPool;

import dispatch.DispatcherHolder;

import scheduling.SchedulerDispatcher;

import source.DataSource;
import source.RequestParams;

import org.jetbrains.annotations.NotNull;

public final class ResourceLoader {
  public final DataSource dataSource;

  public ResourceLoader(DataSource dataSource) {
    this.dataSource = dataSource;
  }

  @NotNull
  public Task load(@NotNull RequestParams requestParams) {
    SchedulerDispatcher defaultDispatcher = DispatcherPool.defaultDispatcher;
    // Every call creates a new scope on DispatcherHolder's dispatcher, so loads do not share a
    // scope.
    return FlowConverter.toTask(CoroutineLauncher.async(CoroutineLauncher.createScope(DispatcherHolder.dispatcher), new ImageSourceCoroutine(this, requestParams, null)));
  }
}
