/*
 * Builds SendFilesConfirmationViewModel objects by keeping four dependency providers and, on each
 * get(), taking one value from each and handing all four to the view model's constructor through
 * newInstance. The providers are only stored when the factory is built, so no dependency is
 * resolved until get() runs. create and the public constructor produce the same factory, and
 * newInstance skips the providers entirely.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases.UpdateFilesListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendFilesConfirmationViewModel_Factory implements Factory<SendFilesConfirmationViewModel> {
  /**
   * Providers are kept instead of resolved values, so every get() asks them again; whether that
   * yields a shared or a fresh object is decided by each provider, not here.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UpdateFilesListUseCase> updateFilesListUseCaseProvider;

  private final Provider<MessageLengthValidator> messageLengthValidatorProvider;

  private final Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;

  public SendFilesConfirmationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UpdateFilesListUseCase> updateFilesListUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider) {
    // No null checks are made, so a null provider is accepted here and only fails with a
    // NullPointerException once get() calls it.
    this.applicationProvider = applicationProvider;
    this.updateFilesListUseCaseProvider = updateFilesListUseCaseProvider;
    this.messageLengthValidatorProvider = messageLengthValidatorProvider;
    this.chatMetaLookupUseCaseProvider = chatMetaLookupUseCaseProvider;
  }

  @Override
  public SendFilesConfirmationViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // application, files list use case, validator, meta lookup; the view model itself is a new
    // object on every call.
    return newInstance(applicationProvider.get(), updateFilesListUseCaseProvider.get(), messageLengthValidatorProvider.get(), chatMetaLookupUseCaseProvider.get());
  }

  public static SendFilesConfirmationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UpdateFilesListUseCase> updateFilesListUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider) {
    return new SendFilesConfirmationViewModel_Factory(applicationProvider, updateFilesListUseCaseProvider, messageLengthValidatorProvider, chatMetaLookupUseCaseProvider);
  }

  public static SendFilesConfirmationViewModel newInstance(Application application,
      UpdateFilesListUseCase updateFilesListUseCase,
      MessageLengthValidator messageLengthValidator,
      ChatMetaLookupUseCase chatMetaLookupUseCase) {
    // Takes already resolved dependencies, so a caller that holds them can build the view model
    // without any providers.
    return new SendFilesConfirmationViewModel(application, updateFilesListUseCase, messageLengthValidator, chatMetaLookupUseCase);
  }
}
