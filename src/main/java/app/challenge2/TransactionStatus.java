package app.challenge2;

import app.text.label.ValueProvider;

/**
 * Codes are single letters except GENERIC. Match received values against getCode, not the constant
 * name.
 */
public enum TransactionStatus implements ValueProvider {
    Authenticated("Y"),
    NotAuthenticated("N"),
    TechnicalError("U"),
    AttemptNotAuthenticated("A"),
    ChallengeRequired("C"),
    Rejected("R"),
    ChallengeRequiredDecoupled("D"),
    InformationOnly("I"),
    ChallengeUsingSpc("S"),
    GENERIC("XXXXX");

    private final String value;

    TransactionStatus(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
