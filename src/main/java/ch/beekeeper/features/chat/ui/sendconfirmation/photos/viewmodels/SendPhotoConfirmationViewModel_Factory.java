/*
 * Builds SendPhotoConfirmationViewModel objects by keeping five dependency providers and, on each
 * get(), pulling one value from each and passing them in constructor order through newInstance.
 * This factory differs from the files variant only by the extra active-preview use case, which
 * sits between the photos list use case and the validator. Nothing is resolved while the factory
 * is being built; dependencies are fetched lazily on every get(). create wraps the constructor,
 * and newInstance builds the view model directly from ready values.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.photos.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.chat.usecases.ChatMetaLookupUseCase;
import ch.beekeeper.features.chat.ui.chat.validator.MessageLengthValidator;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdateActivePreviewUseCase;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.usecases.UpdatePhotosListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPhotoConfirmationViewModel_Factory implements Factory<SendPhotoConfirmationViewModel> {
  /**
   * Each field holds a provider, not a value, so repeated get() calls consult the providers again
   * instead of reusing one earlier result.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UpdatePhotosListUseCase> updatePhotosListUseCaseProvider;

  private final Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider;

  private final Provider<MessageLengthValidator> messageLengthValidatorProvider;

  private final Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider;

  public SendPhotoConfirmationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UpdatePhotosListUseCase> updatePhotosListUseCaseProvider,
      Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider) {
    // The providers are stored without checks; a null one only surfaces as a NullPointerException
    // inside get().
    this.applicationProvider = applicationProvider;
    this.updatePhotosListUseCaseProvider = updatePhotosListUseCaseProvider;
    this.updateActivePreviewUseCaseProvider = updateActivePreviewUseCaseProvider;
    this.messageLengthValidatorProvider = messageLengthValidatorProvider;
    this.chatMetaLookupUseCaseProvider = chatMetaLookupUseCaseProvider;
  }

  @Override
  public SendPhotoConfirmationViewModel get() {
    // Argument order must match newInstance and the view model constructor: application, photos
    // list, active preview, validator, meta lookup. Swapping two providers of different types
    // fails at compile time, but the order of calls into the providers follows this left-to-right
    // list.
    return newInstance(applicationProvider.get(), updatePhotosListUseCaseProvider.get(), updateActivePreviewUseCaseProvider.get(), messageLengthValidatorProvider.get(), chatMetaLookupUseCaseProvider.get());
  }

  public static SendPhotoConfirmationViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<UpdatePhotosListUseCase> updatePhotosListUseCaseProvider,
      Provider<UpdateActivePreviewUseCase> updateActivePreviewUseCaseProvider,
      Provider<MessageLengthValidator> messageLengthValidatorProvider,
      Provider<ChatMetaLookupUseCase> chatMetaLookupUseCaseProvider) {
    // Same result as calling the constructor, offered as a static entry point so callers need not
    // use new.
    return new SendPhotoConfirmationViewModel_Factory(applicationProvider, updatePhotosListUseCaseProvider, updateActivePreviewUseCaseProvider, messageLengthValidatorProvider, chatMetaLookupUseCaseProvider);
  }

  public static SendPhotoConfirmationViewModel newInstance(Application application,
      UpdatePhotosListUseCase updatePhotosListUseCase,
      UpdateActivePreviewUseCase updateActivePreviewUseCase,
      MessageLengthValidator messageLengthValidator, ChatMetaLookupUseCase chatMetaLookupUseCase) {
    // Every call constructs a new view model, even when the arguments passed are the same shared
    // objects.
    return new SendPhotoConfirmationViewModel(application, updatePhotosListUseCase, updateActivePreviewUseCase, messageLengthValidator, chatMetaLookupUseCase);
  }
}
