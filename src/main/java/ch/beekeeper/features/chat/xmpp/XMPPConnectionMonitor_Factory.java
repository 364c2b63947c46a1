/*
 * Dagger factory that builds an XMPPConnectionMonitor from a Clock provider. get asks the provider
 * for a Clock on every call and passes it to newInstance, so each get returns a new monitor; any
 * scoping is added around this factory by the component.
 */
package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.sdk.core.utils.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class XMPPConnectionMonitor_Factory implements Factory<XMPPConnectionMonitor> {
  private final Provider<Clock> clockProvider;

  public XMPPConnectionMonitor_Factory(Provider<Clock> clockProvider) {
    this.clockProvider = clockProvider;
  }

  @Override
  public XMPPConnectionMonitor get() {
    return newInstance(clockProvider.get());
  }

  public static XMPPConnectionMonitor_Factory create(Provider<Clock> clockProvider) {
    return new XMPPConnectionMonitor_Factory(clockProvider);
  }

  public static XMPPConnectionMonitor newInstance(Clock clock) {
    return new XMPPConnectionMonitor(clock);
  }
}
