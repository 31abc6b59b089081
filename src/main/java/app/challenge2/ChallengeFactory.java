/*
 * Declares how each request type becomes a flow: information and challenge requests each yield a
 * FlowCollector3, while an error request yields a Flow2.
 */
package app.challenge2;

import sdk.request.ChallengeRequestSender;
import sdk.request.ErrorRequestSender;
import sdk.request.InformationRequestSender;

import flows.Flow2;
import flows.FlowCollector3;

/**
 * Creates the flows for the information, challenge and error requests.
 */
public interface ChallengeFactory {

    FlowCollector3 createChallengeRequest(InformationRequestSender.InformationRequest request);

    FlowCollector3 createChallengeResponse(ChallengeRequestSender.ChallengeRequest request);

    Flow2 createRequest(ErrorRequestSender.ErrorRequest request);
}
