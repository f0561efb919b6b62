package h8

/** The member's account on the server. */
class MemberRepository
