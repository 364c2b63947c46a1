package ch.beekeeper.features.chat.data.services.exceptions

/** The backend translates messages only after the user has agreed to send their texts for translation. */
class ConsentRequiredException : Exception("Consent to message translations is required")
