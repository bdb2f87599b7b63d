package recaptcha

/** The owner of a verification action. */
class RecaptchaActionOwner
