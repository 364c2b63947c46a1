package ch.beekeeper.features.chat.data.repositories;

import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO;
import ch.beekeeper.features.chat.xmpp.ChatActions;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UnreadMarkerRepository_Factory implements Factory<UnreadMarkerRepository> {
  private final Provider<ChatActions> chatActionsProvider;

  private final Provider<UnreadMarkerDAO> unreadMarkerDAOProvider;

  public UnreadMarkerRepository_Factory(Provider<ChatActions> chatActionsProvider,
      Provider<UnreadMarkerDAO> unreadMarkerDAOProvider) {
    this.chatActionsProvider = chatActionsProvider;
    this.unreadMarkerDAOProvider = unreadMarkerDAOProvider;
  }

  @Override
  public UnreadMarkerRepository get() {
    return newInstance(chatActionsProvider.get(), unreadMarkerDAOProvider.get());
  }

  public static UnreadMarkerRepository_Factory create(Provider<ChatActions> chatActionsProvider,
      Provider<UnreadMarkerDAO> unreadMarkerDAOProvider) {
    return new UnreadMarkerRepository_Factory(chatActionsProvider, unreadMarkerDAOProvider);
  }

  public static UnreadMarkerRepository newInstance(ChatActions chatActions,
      UnreadMarkerDAO unreadMarkerDAO) {
    return new UnreadMarkerRepository(chatActions, unreadMarkerDAO);
  }
}
