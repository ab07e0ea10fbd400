/*
 * Abstract unit of work; each subclass supplies its own run body.
 */
package app.task;

public abstract class Action
{
  public abstract void run();
}
