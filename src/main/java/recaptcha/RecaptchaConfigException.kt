package recaptcha

/** A failure while fetching the verification config. */
class RecaptchaConfigException(message: String?) : Exception(message)
